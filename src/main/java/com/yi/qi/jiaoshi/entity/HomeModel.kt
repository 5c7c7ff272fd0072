package com.yi.qi.jiaoshi.entity

/** 首页资讯 */
class HomeModel(val title: String, val imageUrl: String, val filePath: String)
