/*
 * Captures everything a registration needs when the confirm dialog is built, and passes it to
 * RegisterForm.send when the user confirms.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Spinner;

/** 确认注册：RegisterAll 用输入的手机号，RegisterLt 用保存的手机号 */
class RegisterConfirmListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final String phone;
	private final int mobileType;
	private final Spinner plateType;
	private final String account;

	RegisterConfirmListener(RegisterAllActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
		this.mobileType = activity.carrierType;
		this.plateType = activity.plateTypeSpinner;
		// The account is chosen from the radio button checked at construction time, so later edits
		// to the fields are not sent.
		this.account = activity.registerTypeGroup.getCheckedRadioButtonId() == R.id.register_yddx_type_licence
				? RegisterForm.text(activity.licenseNumberView) : RegisterForm.text(activity.plateNumberView);
	}

	RegisterConfirmListener(RegisterLtActivity activity, String account) {
		this.activity = activity;
		this.phone = RegisterForm.savedPhone();
		// This constructor uses a fixed mobile type of 3 and the phone saved in preferences, not a
		// phone the user entered.
		this.mobileType = 3;
		this.plateType = activity.plateTypeSpinner;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		RegisterForm.send(activity, phone, mobileType, plateType, account);
	}
}
