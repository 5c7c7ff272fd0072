package com.yi.qi.jiaoshi.common

import com.yi.qi.jiaoshi.base.BaseFragment

/** 带顶栏的 Fragment */
abstract class BaseTopBarFragment : BaseFragment()
