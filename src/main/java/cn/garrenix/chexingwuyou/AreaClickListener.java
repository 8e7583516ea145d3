/*
 * Opens the province picker with request code 1, so the chosen area comes back to
 * VehicleWfcxActivity as an activity result.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;

import cn.garrenix.util.ActivityUtils;

/** 选择查询地区 */
class AreaClickListener implements View.OnClickListener {
	private final VehicleWfcxActivity activity;

	AreaClickListener(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ProvincesActivity.class), 1);
		// The transition is requested right after the launch so that it applies to it.
		ActivityUtils.openTransition(activity);
	}
}
