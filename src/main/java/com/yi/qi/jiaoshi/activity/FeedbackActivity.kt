/*
 * Feedback form on the shared edit layout. Blank input is refused with a toast; any other input is
 * acknowledged with a toast and the page closes.
 */
package com.yi.qi.jiaoshi.activity

import android.widget.Toast
import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.base.BaseActivity
import kotlinx.android.synthetic.main.activity_edit.*

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_edit

    override fun initViews() {
        topbar.setTitle("意见反馈")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        et_content.hint = "请输入您的意见或建议"
        btn_submit.setOnClickListener {
            // isBlank treats whitespace-only text as empty, so such input keeps the page open.
            if (et_content.text.isBlank()) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
