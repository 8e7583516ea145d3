/*
 * Runs an ApiRequest off the main thread, optionally behind a modal progress dialog, and routes
 * the reply back on the main thread. onPostExecute dismisses the dialog, then calls onResult for
 * code 0 or onFailure with the server's msg otherwise. Subclasses implement onResult and may
 * override onFailure.
 */
package cn.garrenix.data.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.garrenix.chexingwuyou.R;

import com.alibaba.fastjson.JSONObject;



/**
 * 在后台发送一个请求。owner 不为空且 loadingRes 不为0时显示等待框；
 * 回复 code 为0时交给 onResult，否则（或网络失败）交给 onFailure。
 */
public abstract class ApiTask<Q extends ApiRequest> extends AsyncTask<String, Void, JSONObject> {
	protected final Context context;
	protected final Activity owner;
	protected final Q request;
	private final int loadingRes;
	private ProgressDialog dialog;

	protected ApiTask(Context context, Activity owner, int loadingRes, Q request) {
		this.context = context;
		this.owner = owner;
		this.loadingRes = loadingRes;
		this.request = request;
	}

	@Override
	protected void onPreExecute() {
		if (owner != null && loadingRes != 0) {
			// The dialog is indeterminate and cannot be cancelled, so the user waits until
			// onPostExecute dismisses it.
			dialog = ProgressDialog.show(owner, null, owner.getString(loadingRes), true, false);
		}
	}

	@Override
	protected JSONObject doInBackground(String... args) {
		try {
			return request.send();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (result != null && result.getIntValue("code") == 0) {
			onResult(result);
		} else {
			// A reply with a non-zero code but no msg also passes null, so it gets the network
			// error toast.
			onFailure(result == null ? null : result.getString("msg"));
		}
	}

	protected abstract void onResult(JSONObject result);

	/** 默认提示服务器的消息或网络错误 */
	protected void onFailure(String message) {
		// Without an owner activity there is nothing to show a toast on, so failures pass
		// silently.
		if (owner != null) {
			if (message != null) {
				Toast.makeText(owner, message, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
