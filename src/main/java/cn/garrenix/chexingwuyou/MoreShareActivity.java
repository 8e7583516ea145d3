/*
 * Share screen with five tap targets, each bound to its own listener class built with this
 * activity. The targets cover sharing to a Weixin friend, Weixin Moments and Sina Weibo, plus
 * opening either app. onCreate creates and registers both SDK clients and loads the two icons
 * before wiring the listeners. As a result, these package-visible fields and the static share
 * texts are already set before any target can be tapped. Back from the bar or from the key
 * finishes the activity with the exit transition.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MoreShareActivity extends FragmentActivity implements
		NavigationBarListener {

	/** 微信openapi */
	IWXAPI weixinApi;
	/** 新浪openapi */
	IWeiboAPI weiboApi;
	/** 微信图标 */
	BitmapDrawable weixinIcon;
	/** 新浪微博图标 */
	BitmapDrawable weiboIcon;

	/** 网址 */
	static String websiteUrl = "http://www.carshare.example";
	/** 个人分享文案 */
	static String shareTextPersonal = "分享一个免费的好东西给你";
	/** 全体分享文案 */
	static String shareTextAll = "分享一个免费的好东西给大家";
	/** 车行无忧内容介绍 */
	static String shareDescription = "我最近在使用车行无忧，它可以随时了解自己车辆的违章情况及最新交通资讯，还有实时路况、酒精测试等功能，非常强大，快来试试吧！";

	// 分享入口
	private LinearLayout weixinFriendLayout;
	private LinearLayout weixinMomentsLayout;
	private LinearLayout startWeixinLayout;
	private LinearLayout weiboLayout;
	private LinearLayout startWeiboLayout;

	@Override
	public void onNavigationBarReady(NavigationBarFragment barFragment) {
		barFragment.setTitle(R.string.set_share);
		barFragment.setBackItem(R.string.back);
	};

	@Override
	public void onNavigationButtonClick(NavigationBarFragment barFragment,
			Button buttonPressed, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.applyExitTransition(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_more_share);

		// The same app id string goes to createWXAPI and to registerApp, so change both together.
		// The third argument turns on the SDK's signature check.
		weixinApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WEIXIN_APP_ID", true);
		weixinApi.registerApp("YOUR_WEIXIN_APP_ID");

		// The Weibo client is registered right after it is created, before any share listener is
		// attached.
		weiboApi = WeiboSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();

		// Both casts assume the drawables are bitmap resources; a drawable of another kind, such
		// as an XML shape, would throw ClassCastException here.
		weixinIcon = (BitmapDrawable) getResources().getDrawable(
				R.drawable.weixin_icon_large);

		weiboIcon = (BitmapDrawable) getResources().getDrawable(
				R.drawable.weibo_share);

		weixinFriendLayout = (LinearLayout) findViewById(R.id.more_share_weixin_hy);
		weixinMomentsLayout = (LinearLayout) findViewById(R.id.more_share_weixin_pyq);
		startWeixinLayout = (LinearLayout) findViewById(R.id.more_share_start_weixin);
		weiboLayout = (LinearLayout) findViewById(R.id.more_share_xlweibo);
		startWeiboLayout = (LinearLayout) findViewById(R.id.more_share_start_xlweibo);

		// Each target gets its own listener, and the order of these calls does not matter because
		// they bind different views.
		weixinMomentsLayout.setOnClickListener(new WeixinMomentsShareClickListener(this));

		weixinFriendLayout.setOnClickListener(new WeixinFriendShareClickListener(this));

		startWeixinLayout.setOnClickListener(new StartWeixinClickListener(this));

		weiboLayout.setOnClickListener(new WeiboShareClickListener(this));

		startWeiboLayout.setOnClickListener(new StartWeiboClickListener(this));
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			ActivityUtils.applyExitTransition(this);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
}
