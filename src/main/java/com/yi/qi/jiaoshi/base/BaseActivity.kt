/*
 * Base activity that sets the subclass layout and then calls initViews, so views exist there. It
 * also keeps at most one QMUI loading dialog.
 */
package com.yi.qi.jiaoshi.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity : AppCompatActivity() {

    private var loading: QMUITipDialog? = null

    protected abstract fun getLayoutId(): Int

    /** 布局设置后调用 */
    protected abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
    }

    fun showLoading(text: String) {
        // Any earlier dialog is dismissed first, so a second call replaces the tip instead of
        // stacking dialogs.
        hideLoading()
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text).create().apply { show() }
    }

    fun hideLoading() {
        // Does nothing when no dialog is showing.
        loading?.dismiss()
        loading = null
    }
}
