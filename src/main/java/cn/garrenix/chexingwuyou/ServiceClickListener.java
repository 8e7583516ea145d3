/*
 * Forwards the service button tap by calling openService on the activity's listClickHandler.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {
	private final WFCXListActivity activity;

	ServiceClickListener(WFCXListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listClickHandler.openService();
	}
}
