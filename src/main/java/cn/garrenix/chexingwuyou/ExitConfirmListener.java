/*
 * Confirm handler of the exit dialog. It dismisses the dialog first and then finishes
 * HomeActivity.
 */
package cn.garrenix.chexingwuyou;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final HomeActivity activity;

	ExitConfirmListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing before finish keeps the dialog from staying attached to a window that is
		// going away.
		dialog.dismiss();
		activity.finish();
	}
}
