/*
 * Switches RegisterAllActivity between its vehicle and licence layouts through
 * RegisterForm.showLayouts whenever the registration type radio changes.
 */
package cn.garrenix.chexingwuyou;

import android.widget.RadioGroup;

class RegisterTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final RegisterAllActivity activity;

	RegisterTypeChangeListener(RegisterAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RegisterForm.showLayouts(checkedId, activity.vehicleLayout, activity.licenceLayout);
	}
}
