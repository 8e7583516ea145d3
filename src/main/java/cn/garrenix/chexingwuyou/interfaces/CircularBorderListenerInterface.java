/*
 * Dialog button callbacks, one for cancel or acknowledge and one for confirm, each receiving the
 * dialog.
 */
package cn.garrenix.chexingwuyou.interfaces;

import android.app.Dialog;

public interface CircularBorderListenerInterface {

    /**
     * 取消或知道了
     */
    void cancleViewOnClickListener(Dialog dialog);

    /**
     * 确定的逻辑
     */
    void positiveViewOnClickListener(Dialog dialog);
}
