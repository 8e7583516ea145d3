/*
 * Opens the province picker held by VehicleWfcxActivity when the province button is tapped.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;

/** 选择号牌的省份简称 */
class ProvinceClickListener implements View.OnClickListener {
	private final VehicleWfcxActivity activity;

	ProvinceClickListener(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.provincePicker.show();
	}
}
