package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cn.garrenix.fragment.NavigationBarFragment;

/** 网页页面共用：加载时导航栏显示进度，加载完后按能否后退启用后退和刷新按钮 */
final class WebPageHelpers {
	private WebPageHelpers() {
	}

	static void pageStarted(NavigationBarFragment bar) {
		if (bar != null) {
			bar.setLoading(true);
		}
	}

	static void pageFinished(WebView view, NavigationBarFragment bar, ImageButton back, ImageButton refresh) {
		if (bar != null) {
			bar.setLoading(false);
		}
		back.setEnabled(view.canGoBack());
		refresh.setEnabled(true);
	}

	/** 把网页分享到微信：好友（会话）或朋友圈；没有微信时提示 */
	static void shareToWeixin(android.app.Activity activity, IWXAPI api, String url, String title,
			String description, Bitmap thumb, boolean moments) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = title;
		message.description = description;
		if (thumb != null) {
			message.setThumbImage(Bitmap.createScaledBitmap(thumb, 100, 100, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		if (!api.isWXAppInstalled() || !api.sendReq(req)) {
			Toast.makeText(activity, R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
		}
	}
}

class PageWebViewClient extends WebViewClient {
	private final WebViewActivity activity;

	PageWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebPageHelpers.pageStarted(activity.navigationBar);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		WebPageHelpers.pageFinished(view, activity.navigationBar, activity.backButton, activity.refreshButton);
	}
}

class ZXSHWebViewClient extends WebViewClient {
	private final ZXSHContentActivity activity;

	ZXSHWebViewClient(ZXSHContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebPageHelpers.pageStarted(activity.navigationBar);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		WebPageHelpers.pageFinished(view, activity.navigationBar, activity.backButton, activity.refreshButton);
	}
}

/** 分享弹窗的回调：把当前资讯分享给微信好友或朋友圈 */
class ZXSHShareHandler implements View.OnClickListener {
	private final ZXSHContentActivity activity;

	ZXSHShareHandler(ZXSHContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebPageHelpers.shareToWeixin(activity, activity.wxApi, activity.information.getUrl(),
				activity.information.getTitle(), activity.information.getTitle(), null,
				v.getId() == R.id.popup_share_moments);
	}
}
