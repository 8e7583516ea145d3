/*
 * Shows the selected violation's processing result in a simple dialog titled with the
 * decision-number label.
 */
package cn.garrenix.chexingwuyou;

import android.app.AlertDialog;
import android.view.View;

/** 已处理的违法：显示处罚决定书 */
class DecisionNoClickListener implements View.OnClickListener {
	private final WFCXInforActivity activity;

	DecisionNoClickListener(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The confirm button has a null listener but still closes the dialog, because AlertDialog
		// buttons dismiss by default.
		new AlertDialog.Builder(activity).setTitle(R.string.jdsbh).setMessage(activity.illegalRecord.getProcessResult())
				.setPositiveButton(R.string.confirm, null).show();
	}
}
