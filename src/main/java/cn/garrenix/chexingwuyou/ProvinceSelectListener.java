/*
 * When the province picker reports a choice, shows the picked province's name on
 * VehicleWfcxActivity's province button.
 */
package cn.garrenix.chexingwuyou;

import cn.garrenix.model.Province;
import cn.garrenix.widget.ProvincePicker;

class ProvinceSelectListener implements ProvincePicker.OnProvincePickedListener {
	private final VehicleWfcxActivity activity;

	ProvinceSelectListener(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProvincePicked(Province p) {
		activity.provinceButton.setText(p.getName());
	}
}
