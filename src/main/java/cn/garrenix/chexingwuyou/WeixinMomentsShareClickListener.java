/*
 * Shares the site link to WeChat Moments, with shareTextAll as the title and the share icon as the
 * thumbnail; true selects the Moments scene.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;

class WeixinMomentsShareClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	WeixinMomentsShareClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WeixinShare.shareToWeixin(activity, activity.weixinApi, MoreShareActivity.websiteUrl,
				MoreShareActivity.shareTextAll, MoreShareActivity.shareDescription,
				activity.weixinIcon.getBitmap(), true);
	}
}
