/*
 * Builds centred dialogs with rounded borders from layouts, all with one style, a width of 72.5%
 * of the screen and no closing on an outside touch. The two-button and one-button confirm dialogs
 * report clicks through interfaces and leave the Dialog open for the callback to dismiss. The
 * success dialog has no button and is returned so the caller can close it, while the hint dialog
 * is both returned and passed to its button's callback. The choose dialog dismisses itself before
 * calling back, so its interface at the end takes no Dialog. Each method logs and shows nothing
 * when a required argument is null.
 */
package cn.garrenix.chexingwuyou.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.interfaces.CircularBorderListenerInterface;
import cn.garrenix.chexingwuyou.interfaces.InfoHindDialogViewListener;
import cn.garrenix.chexingwuyou.interfaces.OnlyPositiveWhiteBgDialogListenerInterface;

/**
 * 单独为圆角边框显示Dialog设计的Dialog
 */

public class CircularBorderDialog {

    /**
     * Construction is refused; the class only offers static methods.
     */
    private CircularBorderDialog() {
        throw new UnsupportedOperationException("cannot be init");
    }

    /**
     * 展示带白色背景圆形边框Dialog
     */
    public static void showWhiteBgDialog(Context context, String content, String cancleMessage, String okMessage, final CircularBorderListenerInterface circularBorderListenerInterface) {
        // All four strings must be non-null, but empty strings pass and are shown as empty text.
        if (context != null && content != null && cancleMessage != null && okMessage != null && circularBorderListenerInterface != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_thrid_login_author, null);
            TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
            contentTv.setText(content);
            TextView cancleTv = (TextView) view.findViewById(R.id.cancle_tv);
            TextView openTv = (TextView) view.findViewById(R.id.open_tv);
            cancleTv.setText(cancleMessage);
            openTv.setText(okMessage);
            final Dialog dialog = new Dialog(context, R.style.thrid_login_author_dialog_style);
            dialog.setContentView(view);
            dialog.show();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int displayWidth = dm.widthPixels;
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The width is cut to an int: on a 1080 px screen 1080 × 0.725 = 783 px, on a 720 px
            // screen 522 px; the height keeps the window's own value.
            p.width = (int) (displayWidth * 0.725);
            dialog.setCanceledOnTouchOutside(false);
            // The attributes are changed after show and written back here, so the new width
            // applies to the window already on screen.
            dialog.getWindow().setAttributes(p);
            cancleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Neither button dismisses the dialog here; each callback must close it.
                    circularBorderListenerInterface.cancleViewOnClickListener(dialog);
                }
            });
            openTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    circularBorderListenerInterface.positiveViewOnClickListener(dialog);
                }
            });
        } else {
            KLog.e("参数错误");
        }
    }

    /**
     * 展示带只有一个选择按钮的白色背景圆形边框Dialog
     */
    public static void showOnlyPositiveWhiteBgDialog(Context context, String content, String positiveMessage, final OnlyPositiveWhiteBgDialogListenerInterface onlyPositiveWhiteBgDialogListenerInterface) {
        // The same checks as the two-button dialog, but with only the positive text and listener.
        if (context != null && content != null && positiveMessage != null && onlyPositiveWhiteBgDialogListenerInterface != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_only_positive_white_bg, null);
            TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
            contentTv.setText(content);
            TextView positiveTv = (TextView) view.findViewById(R.id.positive_tv);
            positiveTv.setText(positiveMessage);
            final Dialog dialog = new Dialog(context, R.style.thrid_login_author_dialog_style);
            dialog.setContentView(view);
            dialog.show();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int displayWidth = dm.widthPixels;
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (displayWidth * 0.725);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(p);
            positiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside touches are ignored, so apart from the back key this callback is the
                    // only way out, and it has to dismiss the dialog itself.
                    onlyPositiveWhiteBgDialogListenerInterface.onlyPositiveViewOnClickListener(dialog);
                }
            });

        } else {
            KLog.e("参数为空");
        }
    }

    /**
     * 展示成功提示dialog
     */
    public static Dialog showSuccessDialog(Context context, String successMessage) {
        // Stays null when context or message is null, so callers must check the result before
        // dismissing it.
        Dialog dialog = null;
        if (context != null && successMessage != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_success, null);
            TextView successMessageTv = (TextView) view.findViewById(R.id.success_message_tv);
            successMessageTv.setText(successMessage);
            dialog = new Dialog(context, R.style.thrid_login_author_dialog_style);
            dialog.setContentView(view);
            // No button or listener is attached, so the returned dialog stays until the caller
            // dismisses it or the user presses back.
            dialog.show();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int displayWidth = dm.widthPixels;
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (displayWidth * 0.725);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(p);
        } else {
            KLog.e("参数为空");
        }
        return dialog;
    }

    /**
     * 展示信息提示dialog
     */
    public static Dialog showInfoHintDialog(Context context, String hintMessage, String knownedMessage, final InfoHindDialogViewListener infoHindDialogViewListener) {
        Dialog dialog = null;
        // Only context and listener are required; null or empty texts leave the layout's own texts
        // in place.
        if (context != null && infoHindDialogViewListener != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_info_hint, null);
            TextView hintMessageTv = (TextView) view.findViewById(R.id.hint_message_tv);
            TextView knownedTv = (TextView) view.findViewById(R.id.knowned_tv);
            if (!TextUtils.isEmpty(hintMessage)) {
                hintMessageTv.setText(hintMessage);
            }
            if (!TextUtils.isEmpty(knownedMessage)) {
                knownedTv.setText(knownedMessage);
            }
            dialog = new Dialog(context, R.style.thrid_login_author_dialog_style);
            dialog.setContentView(view);
            dialog.show();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int displayWidth = dm.widthPixels;
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (displayWidth * 0.725);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(p);
            // The anonymous listener needs an effectively final variable, and dialog is assigned
            // twice above, hence this copy.
            final Dialog finalDialog = dialog;
            knownedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoHindDialogViewListener.knownedViewOnClickListener(finalDialog);
                }
            });
        } else {
            KLog.e("参数为空");
        }
        return dialog;
    }

    /**
     * 信息选择dialog
     */
    public static void showInfoChooseDialog(Context context,String content,String cancelMessage,String okMessage,final InfoChooseDialogInterface infoChooseDialogInterface) {
        // Unlike showInfoHintDialog, every text here must be non-null.
        if (context!=null&&content!=null&&cancelMessage!=null&&okMessage!=null&&infoChooseDialogInterface!=null){
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_info_choose, null);
            TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
            contentTv.setText(content);
            TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
            TextView positionTv = (TextView) view.findViewById(R.id.position_tv);
            cancelTv.setText(cancelMessage);
            positionTv.setText(okMessage);
            final Dialog dialog = new Dialog(context, R.style.thrid_login_author_dialog_style);
            dialog.setContentView(view);
            dialog.show();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int displayWidth = dm.widthPixels;
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (displayWidth * 0.725);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(p);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the callback needs no
                    // Dialog argument and must not expect it to be showing.
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    infoChooseDialogInterface.cancelViewOnClickListener();
                }
            });
            positionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    infoChooseDialogInterface.positiveViewOnClickListener();
                }
            });

        }else {
            KLog.e("参数错误");
        }
    }

    /**
     * 信息选择dialog的接口
     */
    public static interface InfoChooseDialogInterface {
        void cancelViewOnClickListener();

        void positiveViewOnClickListener();
    }
}
