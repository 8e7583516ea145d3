/*
 * Update dialog button that only dismisses the dialog; the activity passed to the constructor is
 * not kept.
 */
package cn.garrenix.chexingwuyou;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	UpdateCancelListener(HomeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
