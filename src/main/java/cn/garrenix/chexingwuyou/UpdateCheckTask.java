/*
 * Checks for a new version off the main thread. UpdateConfig.loadConfig runs in the background,
 * and its boolean becomes either the application or null. On the main thread the task then shows a
 * network-error toast, the update dialog built from remoteConfig, or an "already latest" toast.
 */
package cn.garrenix.chexingwuyou;

import android.app.Application;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.garrenix.application.CXWYApplication;

/** 检查是否有新版本（"更多"中的检查更新） */
class UpdateCheckTask extends AsyncTask<Application, Void, CXWYApplication> {
	private final HomeActivity activity;

	UpdateCheckTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CXWYApplication doInBackground(Application... params) {
		// A false from loadConfig maps to null, which onPostExecute reads as a network failure.
		return UpdateConfig.loadConfig(params[0]) ? (CXWYApplication) params[0] : null;
	}

	@Override
	protected void onPostExecute(CXWYApplication app) {
		if (app == null) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		} else if (app.hasUpdate()) {
			activity.showUpdateDialog(app.remoteConfig);
		} else {
			Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
		}
	}
}
