/*
 * After a successful login request, records the login in LoginActivity's preferences and in the
 * application-wide loaded flag, then closes the screen with result code 2 and plays the back
 * animation.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.ApiTask;
import cn.garrenix.net.api.LoginRequest;
import cn.garrenix.util.ActivityUtils;

/** 登录成功后记下登录状态，以结果码2返回个人中心 */
class LoginTask extends ApiTask<LoginRequest> {
	private final LoginActivity activity;

	LoginTask(Context context, LoginActivity activity, int loadingRes, LoginRequest request) {
		super(context, activity, loadingRes, request);
		this.activity = activity;
	}

	@Override
	protected void onResult(JSONObject result) {
		// commit() writes synchronously, so the flag is stored before the activity finishes.
		activity.prefs.edit().putBoolean("phone_success2", true).commit();
		CXWYApplication.loaded = true;
		activity.setResult(2);
		activity.finish();
		ActivityUtils.animateBack(activity);
	}
}
