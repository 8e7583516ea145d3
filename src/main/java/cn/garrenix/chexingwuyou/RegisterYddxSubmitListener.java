/*
 * Validates the single field that matches the checked registration type in RegisterYddxActivity.
 * If it passes, opens the confirm alert with that value.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;
import android.widget.Toast;

class RegisterYddxSubmitListener implements View.OnClickListener {
	private final RegisterYddxActivity activity;

	RegisterYddxSubmitListener(RegisterYddxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean vehicle = activity.typeGroup.getCheckedRadioButtonId() != R.id.register_yddx_type_licence;
		String account = vehicle ? RegisterForm.text(activity.plateNumberView)
				: RegisterForm.text(activity.licenseNumberView);
		// The same text is passed as both hphm and jszh because check reads only the one that
		// vehicle selects.
		int error = RegisterForm.check(vehicle, account, account);
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		} else {
			RegisterYddxActivity.openRegisterAlert(activity, account);
		}
	}
}
