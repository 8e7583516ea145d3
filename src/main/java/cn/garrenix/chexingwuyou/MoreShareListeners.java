package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/** 分享页的五个入口：微信好友、朋友圈、打开微信、新浪微博分享、打开微博 */
final class MoreShareListeners {
	static final String WEIBO_PACKAGE = "com.sina.weibo";

	private MoreShareListeners() {
	}

	static void startWeibo(MoreShareActivity activity, Intent intent) {
		if (activity.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE) == null) {
			Toast.makeText(activity, R.string.weibo_not_installed, Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivity(intent);
		}
	}
}

class WeixinFriendShareClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	WeixinFriendShareClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebPageHelpers.shareToWeixin(activity, activity.weixinApi, MoreShareActivity.websiteUrl,
				MoreShareActivity.shareTextPersonal, MoreShareActivity.shareDescription,
				activity.weixinIcon.getBitmap(), false);
	}
}

class WeixinMomentsShareClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	WeixinMomentsShareClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebPageHelpers.shareToWeixin(activity, activity.weixinApi, MoreShareActivity.websiteUrl,
				MoreShareActivity.shareTextAll, MoreShareActivity.shareDescription,
				activity.weixinIcon.getBitmap(), true);
	}
}

class StartWeixinClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	StartWeixinClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.weixinApi.openWXApp()) {
			Toast.makeText(activity, R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
		}
	}
}

/** 交给微博客户端发一条带链接的分享 */
class WeiboShareClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	WeiboShareClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(MoreShareListeners.WEIBO_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, MoreShareActivity.shareTextAll + "："
				+ MoreShareActivity.shareDescription + " " + MoreShareActivity.websiteUrl);
		MoreShareListeners.startWeibo(activity, intent);
	}
}

class StartWeiboClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	StartWeiboClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(MoreShareListeners.WEIBO_PACKAGE);
		MoreShareListeners.startWeibo(activity, intent);
	}
}
