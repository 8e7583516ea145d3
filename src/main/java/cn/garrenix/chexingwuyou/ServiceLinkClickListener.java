/*
 * Opens WebViewActivity on the app asset service.html with the guide service title. GuideActivity
 * is not finished, so back returns to it.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;

/** 打开服务协议 */
class ServiceLinkClickListener implements View.OnClickListener {
	private final GuideActivity activity;

	ServiceLinkClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", activity.getString(R.string.guide_service_title));
		intent.putExtra("url", "file:///android_asset/service.html");
		activity.startActivity(intent);
	}
}
