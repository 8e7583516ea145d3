/*
 * A subclass's onCreate calls showPage with its layout, WebView id and URL. showPage sets the
 * content view, wires tv_back, configures the WebView and starts the load. The webView and
 * loadingAnimationDialog fields are assigned only there. onKeyDown therefore expects showPage to
 * have run, and onDestroy checks webView for null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;

/**
 * A screen that shows one page in a WebView: a back button, a loading dialog while the page loads,
 * tel: links opened by the dialer, and the back key going back in the page first.
 **/
public abstract class WebPageActivity extends BaseActivity {
    private WebView webView;
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * The layout must hold a view with id tv_back as well as the WebView, or the findViewById
     * results are null.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void showPage(int layoutId, int webViewId, String url) {
        setContentView(layoutId);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(webViewId);
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every load from the network. DOM storage lets pages that use
        // localStorage or sessionStorage run.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog opens on every page start, including navigations inside the view. It
                // closes on page finish or on a load error.
                loadingAnimationDialog.buildProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingAnimationDialog.dismissProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadingAnimationDialog.dismissProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go out as ACTION_VIEW for the system to handle. Returning false for
                // every other URL keeps that link loading inside this WebView.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and leaves the screen only when there is no
        // page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the WebView before the activity teardown so it releases its
        // resources.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
