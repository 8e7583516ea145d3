/*
 * Shows a modal prompt with the given text and two buttons. Cancel only closes the prompt, while
 * open closes it and passes the caller's flag back through the supplied listener.
 */
package cn.garrenix.chexingwuyou.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.interfaces.ThridLoginAuthorInterface;

/**
 * 第三方登陆未获得授权的提示框
 */

public class ThridLoginAuthorDialog {

    //私有化默认构造方法
    private ThridLoginAuthorDialog() {
        throw new UnsupportedOperationException("cannot be init");
    }

    /**
     * 未获取改第三方登陆的使用权限提示框
     *
     * @param context                     上下文
     * @param content                     弹出对话框的内容
     * @param flag                        标记，取值1~3
     * @param thridLoginAuthorInterface 监听事件接口对象用于去设置权限
     */
    public static void showDialog(Context context, String content, final int flag, final ThridLoginAuthorInterface thridLoginAuthorInterface) {

        // Invalid arguments, including a flag outside 1 to 3, are logged and no dialog appears, so
        // the listener is never called.
        if (context == null || content == null || flag < 1 || flag > 3 || thridLoginAuthorInterface == null) {
            KLog.e("参数错误");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_thrid_login_author, null);

        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText(content);

        TextView cancleTv = (TextView) view.findViewById(R.id.cancle_tv);
        TextView openTv = (TextView) view.findViewById(R.id.open_tv);


        final Dialog dialog = new Dialog(context, R.style.thrid_login_author_dialog_style);
        dialog.setContentView(view);
        // The width is set on the shown window's attributes. On a 1080 pixel wide screen it
        // becomes 783 pixels (1080 × 0.725, truncated to int).
        dialog.show();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (displayWidth * 0.725);

        // Touching outside does not close the dialog, so it leaves the screen only through one of
        // its buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(layoutParams);

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        openTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the callback runs, so the listener always finds
                // it already closed.
                thridLoginAuthorInterface.openTextViewOnClickListener(flag);
            }
        });

    }
}
