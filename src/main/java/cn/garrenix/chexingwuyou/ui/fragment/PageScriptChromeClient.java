package cn.garrenix.chexingwuyou.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The order pages' WebChromeClient: a javascript: call made before the asset page has loaded
 * (progress 100) is held and run once it has; after that a call runs at once.
 */
class PageScriptChromeClient extends WebChromeClient {
    private boolean pageLoaded;
    private String pendingScript;

    void run(WebView webView, String script) {
        if (pageLoaded) {
            webView.loadUrl(script);
        } else {
            pendingScript = script;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100 && !pageLoaded) {
            pageLoaded = true;
            if (pendingScript != null) {
                view.loadUrl(pendingScript);
                pendingScript = null;
            }
        }
    }
}
