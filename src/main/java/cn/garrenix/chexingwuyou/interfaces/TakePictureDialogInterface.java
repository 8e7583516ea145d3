/*
 * Callbacks for a photo dialog's take-photo, choose-photo and cancel choices, each receiving the
 * dialog.
 */
package cn.garrenix.chexingwuyou.interfaces;

import android.app.Dialog;

public interface TakePictureDialogInterface {

    void takePhotoTvOnClickListener(Dialog dialog);

    void choosePhotoTvOnClickListener(Dialog dialog);

    void cancleTvOnClickListener(Dialog dialog);
}
