/*
 * Shared page-load handling for web screens. The navigation bar may be null and is then skipped,
 * but the two buttons passed to pageFinished must not be null.
 */
package cn.garrenix.chexingwuyou;

import android.webkit.WebView;
import android.widget.ImageButton;

import cn.garrenix.fragment.NavigationBarFragment;

/** 网页页面共用：加载时导航栏显示进度，加载完后按能否后退启用后退和刷新按钮 */
final class WebPageProgress {
	private WebPageProgress() {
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
		// The back button follows the WebView's history; refresh stays enabled once any page has
		// finished loading.
		back.setEnabled(view.canGoBack());
		refresh.setEnabled(true);
	}
}
