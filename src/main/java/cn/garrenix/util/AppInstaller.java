/*
 * Launches a named activity of another package if the package manager knows the package. Otherwise
 * it asks the user whether to download the APK.
 */
package cn.garrenix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou_hybrid.ApkDownloadService;

/** 已安装时打开其它应用，否则提示下载安装 */
public class AppInstaller {

	public static void openOrInstall(final Activity activity, String pkg, String activityClass, final String apkUrl,
			int promptRes) {
		try {
			// Throws when the package is not installed. That exception, or a failing
			// startActivity, lands in the catch and shows the download prompt.
			activity.getPackageManager().getPackageInfo(pkg, 0);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName(pkg, activityClass));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			new AlertDialog.Builder(activity).setTitle(R.string.alert_title).setMessage(promptRes)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirm hands the URL to ApkDownloadService under the "url" extra;
							// cancel only closes the dialog.
							Intent service = new Intent(activity, ApkDownloadService.class);
							service.putExtra("url", apkUrl);
							activity.startService(service);
						}
					}).setNegativeButton(R.string.cancel, null).show();
		}
	}
}
