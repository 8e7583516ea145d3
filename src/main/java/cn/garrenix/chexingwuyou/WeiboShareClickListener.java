/*
 * Builds a plain-text ACTION_SEND intent aimed only at the Weibo package and hands it to
 * WeiboApp.startWeibo, which checks whether the client is present first.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;

/** 交给微博客户端发一条带链接的分享 */
class WeiboShareClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	WeiboShareClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(WeiboApp.WEIBO_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, MoreShareActivity.shareTextAll + "："
				+ MoreShareActivity.shareDescription + " " + MoreShareActivity.websiteUrl);
		WeiboApp.startWeibo(activity, intent);
	}
}
