/*
 * Callback for a white-background dialog that has only a positive button, receiving the dialog.
 */
package cn.garrenix.chexingwuyou.interfaces;

import android.app.Dialog;

public interface OnlyPositiveWhiteBgDialogListenerInterface {

    /**
     * 取消或知道了
     *
     * @param dialog
     */
    void onlyPositiveViewOnClickListener(Dialog dialog);

}
