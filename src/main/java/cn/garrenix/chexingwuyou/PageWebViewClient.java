/*
 * Forwards WebView page start and finish events to WebPageProgress. It passes the owning
 * WebViewActivity's navigation bar and, when the page finishes, also its back and refresh buttons.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
	private final WebViewActivity activity;

	PageWebViewClient(WebViewActivity activity) {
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
