/*
 * Dialog button handler used with WFCXListActivity; a click just dismisses the dialog.
 */
package cn.garrenix.chexingwuyou;

import android.content.DialogInterface;

class AlertConfirmListener implements DialogInterface.OnClickListener {
	private final WFCXListActivity activity;

	AlertConfirmListener(WFCXListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
