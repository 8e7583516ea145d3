/*
 * Builds a WeChat webpage message from a URL, title, description and optional thumbnail, and sends
 * it to either a chat or Moments. A toast is shown when WeChat is not installed or the send
 * request is refused.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class WeixinShare {
	private WeixinShare() {
	}

	/** 把网页分享到微信：好友（会话）或朋友圈；没有微信时提示 */
	static void shareToWeixin(android.app.Activity activity, IWXAPI api, String url, String title,
			String description, Bitmap thumb, boolean moments) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = title;
		message.description = description;
		// A null thumbnail simply sends the message without an image.
		if (thumb != null) {
			// The thumbnail is always rescaled to 100×100 with filtering, whatever the source
			// size.
			message.setThumbImage(Bitmap.createScaledBitmap(thumb, 100, 100, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is built from the current time in milliseconds, so two calls in the
		// same millisecond get the same tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// Short-circuit: sendReq is only attempted when WeChat is installed; either failure gives
		// the same toast.
		if (!api.isWXAppInstalled() || !api.sendReq(req)) {
			Toast.makeText(activity, R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
		}
	}
}
