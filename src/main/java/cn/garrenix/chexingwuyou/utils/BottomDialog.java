/*
 * Shows two sheet dialogs pinned to the bottom of the screen. One offers take photo, choose from
 * album and cancel; the other chooses plate type code "01" or "02". Each method checks its context
 * and callback, inflates its layout, sets the window gravity, shows the dialog and then wires each
 * button to the caller's interface. The Dialog is passed to every callback, and no button closes
 * it here, so dismissing is up to the caller.
 */
package cn.garrenix.chexingwuyou.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.interfaces.HpzlChooseDialogInterface;
import cn.garrenix.chexingwuyou.interfaces.TakePictureDialogInterface;

public class BottomDialog {

    /**
     * Only the static methods are meant to be used; anything that still calls this constructor,
     * for example by reflection, gets an exception.
     */
    private BottomDialog() {
        throw new UnsupportedOperationException("不支持构造器初始化类");
    }

    /**
     * 弹出车辆相片获取Dialog
     */
    public static void showTakePictureDialog(final Context context, String takePictureMessage, String choosePictureMessage, String cancleMessage, final TakePictureDialogInterface takePictureDialogInterface) {
        // A null context or callback shows nothing and only logs.
        if (context!=null&&takePictureDialogInterface!=null){
            final Dialog dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
            //填充对话框的布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_take_picture,null);
            final TextView takePhotoTv = (TextView) inflate.findViewById(R.id.take_photo_tv);
            final TextView choosePhotoTv = (TextView) inflate.findViewById(R.id.choose_photo_tv);
            final TextView cancleTv = (TextView) inflate.findViewById(R.id.cancle_tv);
            // Null or empty texts leave whatever the layout file sets for each button.
            if (!TextUtils.isEmpty(takePictureMessage)){
                takePhotoTv.setText(takePictureMessage);
            }
            if (!TextUtils.isEmpty(choosePictureMessage)){
                choosePhotoTv.setText(choosePictureMessage);
            }
            if (!TextUtils.isEmpty(cancleMessage)){
                cancleTv.setText(cancleMessage);
            }
            //将布局设置给Dialog
            dialog.setContentView(inflate);
            //获取Dialog所在的窗体
            Window dialogWindow = dialog.getWindow();
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity, y is the offset from the bottom edge in pixels, so this sheet
            // floats 30 px above it.
            lp.y = 30;//设置Dialog距离底部的距离
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
            dialog.show();//显示对话框
            //设置拍照按钮的点击事件
            takePhotoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is handed over still open; the callback decides whether to
                    // dismiss it.
                    takePictureDialogInterface.takePhotoTvOnClickListener(dialog);
                }
            });
            //设置从相册获取图片按钮点击时间
            choosePhotoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePictureDialogInterface.choosePhotoTvOnClickListener(dialog);
                }
            });
            //设置取消按钮点击事件
            cancleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePictureDialogInterface.cancleTvOnClickListener(dialog);
                }
            });
        }else {
            KLog.e("参数为空");
        }
    }

    /**
     * 号牌类型选择dialog,返回"01"或"02"
     */
    public static void showHpzlChooseDialog(Context context, final HpzlChooseDialogInterface hpzlChooseDialogInterface) {
        if (context!=null&&hpzlChooseDialogInterface!=null){
            final Dialog dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
            //填充对话框的布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_hpzl_choose,null);
            final TextView hpzl02Tv = (TextView) inflate.findViewById(R.id.hpzl_02_tv);
            final TextView hpzl01Tv = (TextView) inflate.findViewById(R.id.hpzl_01_tv);
            //将布局设置给Dialog
            dialog.setContentView(inflate);
            //获取Dialog所在的窗体
            Window dialogWindow = dialog.getWindow();
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //宽度为屏幕宽度,距离底部为0
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int displayWidth = dm.widthPixels;
            // Full screen width in pixels and no bottom gap, so this sheet spans the whole bottom
            // edge, unlike the picture sheet, which keeps the layout's width and a 30 px gap.
            lp.width = displayWidth;
            lp.y = 0;
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
            dialog.show();//显示对话框
            //设置号牌类型点击事件
            hpzl01Tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons call the same callback method and are told apart only by the
                    // code string; the dialog stays open for the callback to close.
                    hpzlChooseDialogInterface.hpzlTvOnClickListener(dialog,"01");
                }
            });
            hpzl02Tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hpzlChooseDialogInterface.hpzlTvOnClickListener(dialog,"02");
                }
            });
        }else {
            KLog.e("参数为空");
        }
    }
}
