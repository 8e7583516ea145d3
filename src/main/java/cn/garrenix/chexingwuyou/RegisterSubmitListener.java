/*
 * Checks the RegisterLtActivity form and opens its confirm alert with the value that passed.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;
import android.widget.Toast;

/** 联通注册：填了号牌就登记车辆，否则登记驾驶证 */
class RegisterSubmitListener implements View.OnClickListener {
	private final RegisterLtActivity activity;

	RegisterSubmitListener(RegisterLtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String hphm = RegisterForm.text(activity.plateNumberView);
		String jszh = RegisterForm.text(activity.licenseNumberView);
		// A non-empty plate takes priority: with both fields filled, only the plate is checked and
		// sent. jszh is checked only when the plate is empty.
		int error = RegisterForm.check(hphm.length() > 0, hphm, jszh);
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		} else {
			RegisterLtActivity.openRegisterAlert(activity, hphm.length() > 0 ? hphm : jszh);
		}
	}
}
