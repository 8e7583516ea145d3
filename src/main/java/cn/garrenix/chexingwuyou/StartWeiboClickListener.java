/*
 * Asks the package manager for the launch intent of WeiboApp.WEIBO_PACKAGE and hands it to
 * WeiboApp.startWeibo. The intent is null when that package is not installed.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;

class StartWeiboClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	StartWeiboClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WeiboApp.WEIBO_PACKAGE);
		WeiboApp.startWeibo(activity, intent);
	}
}
