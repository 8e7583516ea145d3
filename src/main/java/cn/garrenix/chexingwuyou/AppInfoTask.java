/*
 * Loads the update configuration off the main thread. Back on the main thread, it shows the update
 * dialog when the application reports a newer version.
 */
package cn.garrenix.chexingwuyou;

import android.app.Application;
import android.os.AsyncTask;

import cn.garrenix.application.CXWYApplication;

/** 启动时读取更新配置，有新版本就提示 */
class AppInfoTask extends AsyncTask<Application, Void, CXWYApplication> {
	private final HomeActivity activity;

	AppInfoTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CXWYApplication doInBackground(Application... params) {
		// The application is returned only when loading succeeded. The cast assumes the
		// Application passed in is a CXWYApplication.
		return UpdateConfig.loadConfig(params[0]) ? (CXWYApplication) params[0] : null;
	}

	@Override
	protected void onPostExecute(CXWYApplication app) {
		// The isFinishing check keeps the dialog from being shown on an activity that is closing.
		if (app != null && app.hasUpdate() && !activity.isFinishing()) {
			activity.showUpdateDialog(app.remoteConfig);
		}
	}
}
