/*
 * Holds the validation, field reading, layout switching and submission shared by the registration
 * screens. The submit listeners call check and text, and the confirm listeners call send, which
 * runs a RegisterTask.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.net.api.RegisterRequest;
import cn.garrenix.util.MobileTypeUtils;
import cn.garrenix.util.PlateTypeList;

/** 注册页面（按运营商）共用的表单校验与提交 */
final class RegisterForm {
	private RegisterForm() {
	}

	/** 登记车辆时校验号牌号码，否则校验驾驶证号；返回错误提示资源，0 为通过 */
	static int check(boolean vehicle, String hphm, String jszh) {
		// Empty input returns the null-message resource before the format check runs.
		if (vehicle) {
			if (hphm.length() == 0) {
				return R.string.hphm_null;
			}
			return MobileTypeUtils.isValidPlate(hphm) ? 0 : R.string.hphm_error;
		}
		if (jszh.length() == 0) {
			return R.string.jszh_null;
		}
		return MobileTypeUtils.isValidJszh(jszh) ? 0 : R.string.jszh_error;
	}

	static String text(TextView view) {
		// Trims and upper-cases the text, so validation and the request see the same normalized
		// value.
		return view.getText().toString().trim().toUpperCase();
	}

	static void showLayouts(int checkedId, LinearLayout vehicleLayout, LinearLayout licenceLayout) {
		// Any checked id other than the licence button, including -1 when nothing is checked,
		// shows the vehicle fields.
		boolean vehicle = checkedId != R.id.register_yddx_type_licence;
		vehicleLayout.setVisibility(vehicle ? View.VISIBLE : View.GONE);
		licenceLayout.setVisibility(vehicle ? View.GONE : View.VISIBLE);
	}

	/** account 是号牌号码或驾驶证号 */
	static void send(Activity activity, String phone, int mobileType, Spinner plateType, String account) {
		// The request kind depends on the account text itself. A valid plate is sent with the
		// spinner's plate-type code; anything else is sent in the licence position.
		RegisterRequest request = MobileTypeUtils.isValidPlate(account)
				? new RegisterRequest(phone, mobileType,
						PlateTypeList.toCode((String) plateType.getSelectedItem()), account, null)
				: new RegisterRequest(phone, mobileType, null, null, account);
		new RegisterTask(activity, activity, R.string.loading, request).execute("");
	}

	static String savedPhone() {
		return CXWYApplication.sharedPreferences.getString("phone", null);
	}
}
