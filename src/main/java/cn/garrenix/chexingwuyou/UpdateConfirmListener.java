/*
 * "Update now" button: starts ApkDownloadService with the fixed RemoteConfig.APK_URL under the
 * "url" extra and then dismisses the dialog, so the download goes on in the service after the
 * dialog is gone.
 */
package cn.garrenix.chexingwuyou;

import android.content.DialogInterface;
import android.content.Intent;

import cn.garrenix.chexingwuyou_hybrid.ApkDownloadService;
import cn.garrenix.model.RemoteConfig;

/** 立即更新：后台下载安装包 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private final HomeActivity activity;

	UpdateConfirmListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, ApkDownloadService.class);
		intent.putExtra("url", RemoteConfig.APK_URL);
		activity.startService(intent);
		dialog.dismiss();
	}
}
