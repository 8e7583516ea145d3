/*
 * Validates the RegisterAllActivity form for the checked registration type. If it passes, shows
 * the confirm dialog with the activity's phoneNumber.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;
import android.widget.Toast;

class RegisterSubmitClickListener implements View.OnClickListener {
	private final RegisterAllActivity activity;

	RegisterSubmitClickListener(RegisterAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean vehicle = activity.registerTypeGroup.getCheckedRadioButtonId() != R.id.register_yddx_type_licence;
		// Both fields are read, but check examines only the one that matches the type.
		int error = RegisterForm.check(vehicle, RegisterForm.text(activity.plateNumberView),
				RegisterForm.text(activity.licenseNumberView));
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		} else {
			activity.showConfirmDialog(activity.phoneNumber);
		}
	}
}
