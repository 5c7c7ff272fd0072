/*
 * Shows the app name as the heading and the installed package's versionName, prefixed by 版本, as
 * the body.
 */
package com.yi.qi.jiaoshi.activity

import com.yi.qi.jiaoshi.R
import kotlinx.android.synthetic.main.activity_text.*

class AboutUsActivity : TextActivity("关于我们") {

    override fun initViews() {
        super.initViews()
        tv_title.setText(R.string.app_name)
        tv_content.text = "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
