/*
 * Fills the text page from the title and content extras; a missing extra leaves that view empty.
 */
package com.yi.qi.jiaoshi.activity

import kotlinx.android.synthetic.main.activity_text.*

/** 资讯详情: 读取 "title" 和 "content" */
class ZixunDetailActivity : TextActivity("资讯详情") {

    override fun initViews() {
        super.initViews()
        tv_title.text = intent.getStringExtra("title")
        tv_content.text = intent.getStringExtra("content")
    }
}
