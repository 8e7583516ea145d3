/*
 * Shows one web page in a WebView with JavaScript, DOM storage, file access and geolocation turned
 * on, plus a text view that closes the screen. The WebViewClient shows the loading dialog when
 * each page starts and hides it when the page finishes or an error occurs. tel: links are passed
 * to the system as an ACTION_VIEW intent, while http and https links load inside the WebView. Back-key
 * presses step back through the WebView history first and reach the activity only when there is no
 * history left.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;

public class EscActivity extends BaseActivity {

    @Bind(R.id.esc_webview)
    WebView escWebView;
    @Bind(R.id.tv_back)
    TextView tv_back;

    private static final String ESC_URL = "https://www.che300.com/okek";

    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esc);
        ButterKnife.bind(this);
        initWebView();
        initBackView();
    }

    private void initBackView() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The dialog is created here, before any page loads, because onPageStarted calls
        // buildProgressDialog on it.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        escWebView.getSettings().setJavaScriptEnabled(true);//支持js
        escWebView.getSettings().setAppCacheEnabled(false);
        escWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        escWebView.getSettings().setBlockNetworkImage(false);
        escWebView.getSettings().setBlockNetworkLoads(false);
        // clearCache(true) also deletes the cached files on disk, not just the in-memory cache.
        escWebView.clearCache(true);
        escWebView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        String cacheDirPath = this.getCacheDir().getAbsolutePath();

        escWebView.getSettings().setAppCachePath(cacheDirPath);// 设置缓存路径

        escWebView.getSettings().setAllowFileAccess(true);  // 允许访问文件
        // The app cache was turned off earlier and is turned on again here with the cache
        // directory path. This later call decides the final setting.
        escWebView.getSettings().setAppCacheEnabled(true);//开启应用程序缓存
        escWebView.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());

        escWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    GeolocationPermissions.Callback callback) {
                // Geolocation is granted only to the che300 page's own origin, and the false
                // argument means the grant is not kept for later.
                callback.invoke(origin, isEscOrigin(origin), false);
            }
        });
        escWebView.loadUrl(ESC_URL);
        escWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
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
                // Returning true stops the WebView from loading the URL itself. For example,
                // "tel:123" starts an intent and returns true, while http, https and any other
                // scheme return false and load in place.
                boolean isTelWebView = false;
                if(url.startsWith("http:") || url.startsWith("https:") ) {
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    EscActivity.this.startActivity(intent);
                    isTelWebView = true;
                }
                return isTelWebView;
            }
        });
    }

    private boolean isEscOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri escUri = Uri.parse(ESC_URL);
        return escUri.getScheme().equalsIgnoreCase(originUri.getScheme())
                && escUri.getHost().equalsIgnoreCase(originUri.getHost());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the back key, while the WebView has history, navigates back one page.
        if (keyCode == KeyEvent.KEYCODE_BACK && escWebView.canGoBack()) {
            escWebView.goBack();
            flag = true;
        }
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
