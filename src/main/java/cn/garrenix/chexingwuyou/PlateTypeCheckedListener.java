/*
 * When the registration type radio changes in RegisterYddxActivity, calls RegisterForm.showLayouts
 * to show either the vehicle fields or the licence fields.
 */
package cn.garrenix.chexingwuyou;

import android.widget.RadioGroup;

class PlateTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final RegisterYddxActivity activity;

	PlateTypeCheckedListener(RegisterYddxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RegisterForm.showLayouts(checkedId, activity.vehicleLayout, activity.licenceLayout);
	}
}
