/*
 * Dismisses the dialog when its button is pressed and leaves the owning activity open.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.content.DialogInterface;

class RegisterCancelListener implements DialogInterface.OnClickListener {

	RegisterCancelListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
