/*
 * Share popup handler for an article page: it sends the current article's URL to WeChat, with its
 * title used as both title and description and no thumbnail. The popup's Moments button picks
 * Moments; any other view id picks a chat.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;

/** 分享弹窗的回调：把当前资讯分享给微信好友或朋友圈 */
class ZXSHShareHandler implements View.OnClickListener {
	private final ZXSHContentActivity activity;

	ZXSHShareHandler(ZXSHContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WeixinShare.shareToWeixin(activity, activity.wxApi, activity.information.getUrl(),
				activity.information.getTitle(), activity.information.getTitle(), null,
				v.getId() == R.id.popup_share_moments);
	}
}
