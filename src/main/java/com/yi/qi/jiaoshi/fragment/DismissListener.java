/*
 * Shared button action for QMUI dialogs that only closes the clicked dialog; the single instance
 * is reused for every such button.
 */
package com.yi.qi.jiaoshi.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/** 仅关闭对话框的按钮事件 */
final class DismissListener implements QMUIDialogAction.ActionListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
