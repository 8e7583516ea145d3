/*
 * Fetches member data on a background thread for the phone saved in the application preferences.
 * When the response code is 0, it marks the account as fetched and may refresh the personal-center
 * badges.
 */
package cn.garrenix.chexingwuyou;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.store.remote.AccountManager;
import cn.garrenix.store.remote.MemberApiRequest;

/** 后台取会员数据（请求取到即存入本地） */
class MemberTask extends AsyncTask<String, Void, Boolean> {
	static final String MEMBER_URL = "http://api.service.example:8586/open/2/CxwyMemberAPI";
	private final HomeActivity activity;
	private final MemberApiRequest request;

	MemberTask(HomeActivity activity) {
		this.activity = activity;
		// The phone is read once, when the task is built, and is null if none is saved.
		String phone = CXWYApplication.sharedPreferences.getString("phone", null);
		request = new MemberApiRequest(activity, MEMBER_URL, new MemberQuery(phone));
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			JSONObject result = request.send();
			// Success needs a non-null response with code 0. Any exception falls through to false.
			return result != null && result.getIntValue("code") == 0;
		} catch (Exception e) {
			// 下次启动再取
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (ok) {
			new AccountManager(activity).markFetched();
			// Badges are refreshed only when the fragment exists and CXWYApplication.loaded marks
			// the user as logged in.
			if (activity.grzxFragment != null && CXWYApplication.loaded) {
				activity.grzxFragment.refreshBadges();
			}
		}
	}
}
