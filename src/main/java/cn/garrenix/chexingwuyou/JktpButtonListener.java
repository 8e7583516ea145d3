/*
 * Starts an image download for the current violation unless an earlier download is still pending
 * or running.
 */
package cn.garrenix.chexingwuyou;

import android.os.AsyncTask;
import android.view.View;

/** 交管图片按钮：下载这条违法的图片 */
class JktpButtonListener implements View.OnClickListener {
	private final WFCXInforActivity activity;

	JktpButtonListener(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.downloadTask == null || activity.downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
			activity.downloadTask = new ImageDownloadTask(activity);
			// The argument is ignored by the task. A finished AsyncTask cannot be executed again,
			// so each download needs a new instance.
			activity.downloadTask.execute("");
		}
	}
}
