/*
 * Cancel handler of the exit dialog; it only dismisses the dialog and the home screen stays open.
 */
package cn.garrenix.chexingwuyou;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	ExitCancelListener(HomeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
