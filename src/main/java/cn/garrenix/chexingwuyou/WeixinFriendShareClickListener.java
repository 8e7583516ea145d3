/*
 * Shares the site link to a single WeChat chat, with shareTextPersonal as the title and the share
 * icon as the thumbnail; false selects the chat scene rather than Moments.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;

class WeixinFriendShareClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	WeixinFriendShareClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WeixinShare.shareToWeixin(activity, activity.weixinApi, MoreShareActivity.websiteUrl,
				MoreShareActivity.shareTextPersonal, MoreShareActivity.shareDescription,
				activity.weixinIcon.getBitmap(), false);
	}
}
