/*
 * Callback for an info dialog's single acknowledge button, receiving that dialog.
 */
package cn.garrenix.chexingwuyou.interfaces;

import android.app.Dialog;

public interface InfoHindDialogViewListener {

    /**
     * 信息提示信息提示框只有一个按钮
     * @param dialog
     */
    void knownedViewOnClickListener(Dialog dialog);
}
