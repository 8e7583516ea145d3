/*
 * Asks the server for a session keyed by this device's Android ID. When the reply's code is 0, it
 * stores the session under "session" in the "user" preferences.
 */
package cn.garrenix.store;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.util.NetworkUtils;

/** 未登录的设备向服务器要一个游客会话，保存在偏好 "session" 中 */
public class UserSession {

	public static void requestSession() {
		final Context context = CXWYApplication.getContext();
		final ApiRequest request = new ApiRequest(ApiRequest.BASE + "CxwySessionAPI") {
		};
		request.put("deviceId", NetworkUtils.getDeviceId(context));
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on a pool thread, so the blocking send stays off the main thread and
					// the synchronous commit is fine here. A null reply, a non-zero code or any
					// exception leaves the preferences unchanged.
					JSONObject result = request.send();
					if (result != null && result.getIntValue("code") == 0) {
						context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
								.putString("session", result.getString("session")).commit();
					}
				} catch (Exception e) {
					// 下次启动再要
				}
			}
		});
	}
}
