/*
 * Wraps one Dialog with a loading animation and an optional message line. buildProgressDialog
 * creates the Dialog on first use, updates the text and shows it if it is hidden.
 * dismissProgressDialog hides it, and the same Dialog is reused the next time.
 */
package cn.garrenix.chexingwuyou.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;

/**
 * 带加载动画的等待框，同一实例可反复显示和取消
 */
public class LoadingAnimationDialog {
    private Context context;
    private Dialog dialog;

    public LoadingAnimationDialog(Context context) {
        this.context = context;
    }

    public void buildProgressDialog() {
        buildProgressDialog(null);
    }

    public void buildProgressDialog(String message) {
        // Once the owning activity is finishing, no dialog is built or shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loading_animation_dialog_style);
            dialog.setContentView(R.layout.dialog_loading_animation);
            dialog.setCanceledOnTouchOutside(false);
        }
        TextView messageTv = (TextView) dialog.findViewById(R.id.loading_message_tv);
        messageTv.setText(message);
        // A null or empty message hides the text view instead of leaving a blank line.
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Calling again while the dialog is showing only changes the text.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消等待框，未显示时什么也不做
     */
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
