/*
 * Sends a prepared intent to the Weibo client only when the package manager finds a launch intent
 * for the Weibo package; otherwise it shows a "not installed" toast.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.widget.Toast;

final class WeiboApp {
	static final String WEIBO_PACKAGE = "com.sina.weibo";

	private WeiboApp() {
	}

	static void startWeibo(MoreShareActivity activity, Intent intent) {
		if (activity.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE) == null) {
			Toast.makeText(activity, R.string.weibo_not_installed, Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivity(intent);
		}
	}
}
