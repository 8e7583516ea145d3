/*
 * WebView callbacks for the article page that pass page start and finish to WebPageProgress,
 * together with the activity's navigation bar and its back and refresh buttons.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ZXSHWebViewClient extends WebViewClient {
	private final ZXSHContentActivity activity;

	ZXSHWebViewClient(ZXSHContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebPageProgress.pageStarted(activity.navigationBar);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		WebPageProgress.pageFinished(view, activity.navigationBar, activity.backButton, activity.refreshButton);
	}
}
