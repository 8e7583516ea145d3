/*
 * On confirm, dismisses the dialog and submits the account with the saved phone, the mobile type
 * MobileTypeUtils derives from that phone, and the activity's plate-type spinner.
 */
package cn.garrenix.chexingwuyou;

import android.content.DialogInterface;

import cn.garrenix.util.MobileTypeUtils;

/** 移动、电信注册：运营商由保存的手机号判断 */
class RegisterYddxConfirmListener implements DialogInterface.OnClickListener {
	private final RegisterYddxActivity activity;
	private final String account;

	RegisterYddxConfirmListener(RegisterYddxActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String phone = RegisterForm.savedPhone();
		RegisterForm.send(activity, phone, MobileTypeUtils.getMobileType(phone),
				activity.plateTypeSpinner, account);
	}
}
