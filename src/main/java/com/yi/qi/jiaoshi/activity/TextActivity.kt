/*
 * Base page for static text. It puts the constructor title on the top bar and adds a back button
 * that finishes the page; subclasses call super.initViews() first, then fill tv_title and
 * tv_content.
 */
package com.yi.qi.jiaoshi.activity

import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.base.BaseActivity
import kotlinx.android.synthetic.main.activity_text.*

/** 顶栏 (标题、返回键) 下显示标题和正文的页面 */
open class TextActivity(private val pageTitle: String) : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_text

    override fun initViews() {
        topbar.setTitle(pageTitle)
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
    }
}
