/*
 * Fetches the latest notice in the background and shows it in a dialog on the UI thread. The
 * dialog appears only when the notice's id differs from the notice_id stored in HomeActivity's
 * preferences.
 */
package cn.garrenix.chexingwuyou;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiRequest;

/** 取最新公告，未显示过的弹出提示 */
class NoticeTask extends AsyncTask<String, Void, JSONObject> {
	private final HomeActivity activity;

	NoticeTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			// Any request failure becomes a null result, which onPostExecute ignores.
			return new ApiRequest(ApiRequest.BASE + "CxwyNoticeAPI") {
			}.send();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (result == null || result.getIntValue("code") != 0 || result.getString("notice") == null) {
			return;
		}
		String id = result.getString("id");
		// The new id is stored before the dialog shows, so each notice appears once. If the
		// activity is finishing, nothing is stored and the same notice is offered again later.
		if (id != null && !id.equals(activity.preferences.getString("notice_id", null)) && !activity.isFinishing()) {
			activity.preferences.edit().putString("notice_id", id).commit();
			new android.app.AlertDialog.Builder(activity).setTitle(R.string.notice)
					.setMessage(result.getString("notice")).setPositiveButton(R.string.confirm, null).show();
		}
	}
}
