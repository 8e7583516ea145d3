package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.ApiTask;
import cn.garrenix.net.api.RegisterRequest;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.MobileTypeUtils;
import cn.garrenix.util.PlateTypeList;

/** 注册页面（按运营商）共用的表单校验与提交 */
final class RegisterHelpers {
	private RegisterHelpers() {
	}

	/** 登记车辆时校验号牌号码，否则校验驾驶证号；返回错误提示资源，0 为通过 */
	static int check(boolean vehicle, String hphm, String jszh) {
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
		return view.getText().toString().trim().toUpperCase();
	}

	static void showLayouts(int checkedId, LinearLayout vehicleLayout, LinearLayout licenceLayout) {
		boolean vehicle = checkedId != R.id.register_yddx_type_licence;
		vehicleLayout.setVisibility(vehicle ? View.VISIBLE : View.GONE);
		licenceLayout.setVisibility(vehicle ? View.GONE : View.VISIBLE);
	}

	/** account 是号牌号码或驾驶证号 */
	static void send(Activity activity, String phone, int mobileType, Spinner plateType, String account) {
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

/** 注册成功后提示并关闭页面 */
class RegisterTask extends ApiTask<RegisterRequest> {

	RegisterTask(Context context, Activity owner, int loadingRes, RegisterRequest request) {
		super(context, owner, loadingRes, request);
	}

	@Override
	protected void onResult(JSONObject result) {
		Toast.makeText(owner, R.string.register_success, Toast.LENGTH_SHORT).show();
		owner.finish();
		ActivityUtils.applyExitTransition(owner);
	}
}

class RegisterTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final RegisterAllActivity activity;

	RegisterTypeChangeListener(RegisterAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RegisterHelpers.showLayouts(checkedId, activity.vehicleLayout, activity.licenceLayout);
	}
}

class RegisterSubmitClickListener implements View.OnClickListener {
	private final RegisterAllActivity activity;

	RegisterSubmitClickListener(RegisterAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean vehicle = activity.registerTypeGroup.getCheckedRadioButtonId() != R.id.register_yddx_type_licence;
		int error = RegisterHelpers.check(vehicle, RegisterHelpers.text(activity.plateNumberView),
				RegisterHelpers.text(activity.licenseNumberView));
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		} else {
			activity.showConfirmDialog(activity.phoneNumber);
		}
	}
}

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
		this.account = activity.registerTypeGroup.getCheckedRadioButtonId() == R.id.register_yddx_type_licence
				? RegisterHelpers.text(activity.licenseNumberView) : RegisterHelpers.text(activity.plateNumberView);
	}

	RegisterConfirmListener(RegisterLtActivity activity, String account) {
		this.activity = activity;
		this.phone = RegisterHelpers.savedPhone();
		this.mobileType = 3;
		this.plateType = activity.plateTypeSpinner;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		RegisterHelpers.send(activity, phone, mobileType, plateType, account);
	}
}

class RegisterCancelListener implements DialogInterface.OnClickListener {

	RegisterCancelListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/** 联通注册：填了号牌就登记车辆，否则登记驾驶证 */
class RegisterSubmitListener implements View.OnClickListener {
	private final RegisterLtActivity activity;

	RegisterSubmitListener(RegisterLtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String hphm = RegisterHelpers.text(activity.plateNumberView);
		String jszh = RegisterHelpers.text(activity.licenseNumberView);
		int error = RegisterHelpers.check(hphm.length() > 0, hphm, jszh);
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		} else {
			RegisterLtActivity.openRegisterAlert(activity, hphm.length() > 0 ? hphm : jszh);
		}
	}
}

class PlateTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final RegisterYddxActivity activity;

	PlateTypeCheckedListener(RegisterYddxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RegisterHelpers.showLayouts(checkedId, activity.vehicleLayout, activity.licenceLayout);
	}
}

class RegisterYddxSubmitListener implements View.OnClickListener {
	private final RegisterYddxActivity activity;

	RegisterYddxSubmitListener(RegisterYddxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean vehicle = activity.typeGroup.getCheckedRadioButtonId() != R.id.register_yddx_type_licence;
		String account = vehicle ? RegisterHelpers.text(activity.plateNumberView)
				: RegisterHelpers.text(activity.licenseNumberView);
		int error = RegisterHelpers.check(vehicle, account, account);
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		} else {
			RegisterYddxActivity.openRegisterAlert(activity, account);
		}
	}
}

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
		String phone = RegisterHelpers.savedPhone();
		RegisterHelpers.send(activity, phone, MobileTypeUtils.getMobileType(phone),
				activity.plateTypeSpinner, account);
	}
}

class RegisterYddxCancelListener extends RegisterCancelListener {

	RegisterYddxCancelListener(RegisterYddxActivity activity) {
		super(activity);
	}
}
