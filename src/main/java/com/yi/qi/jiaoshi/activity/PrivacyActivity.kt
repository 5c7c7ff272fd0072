/*
 * Loads a text asset into the shared text page and chooses the privacy file or the agreement file
 * by the type extra.
 */
package com.yi.qi.jiaoshi.activity

import android.content.Context
import android.content.Intent
import com.yi.qi.jiaoshi.util.FileUtils
import kotlinx.android.synthetic.main.activity_text.*

/** 隐私政策 (type 0) 或用户协议 (type 1) */
class PrivacyActivity : TextActivity("") {

    override fun initViews() {
        super.initViews()
        // A missing extra defaults to 0, which means privacy; any value other than 0 selects the
        // agreement.
        val privacy = intent.getIntExtra("type", 0) == 0
        topbar.setTitle(if (privacy) "隐私政策" else "用户协议")
        tv_content.text = FileUtils.readFile(if (privacy) "privacy" else "agreement")
    }

    companion object {
        /**
         * With a null context the safe call skips startActivity and nothing is opened.
         */
        fun start(context: Context?, type: Int) =
            context?.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
    }
}
