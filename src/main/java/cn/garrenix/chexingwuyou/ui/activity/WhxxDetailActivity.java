/*
 * Shows one city's traffic-restriction web page in a WebView. initView reads the url and city name
 * extras set by the caller and titles the screen with the city name; initWebView then configures
 * the WebView, loads the url and attaches a client. A loading dialog is shown when each page
 * starts and dismissed when it finishes or fails. Geolocation prompts are answered through
 * isPageOrigin, and the back key steps through the WebView's history before it leaves the
 * activity.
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
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;

public  class WhxxDetailActivity extends BaseActivity {

    @Bind(R.id.whxx_webview)
    WebView whxxWebView;
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.title_content)
    TextView title_content;
    private String xxUrl;
    private String cityName;
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whxx_detail);
        ButterKnife.bind(this);
        // initView must run first because initWebView loads xxUrl, which initView fills in.
        initView();
        initWebView();
    }

    private void initView() {
        Intent intent = getIntent();
        xxUrl = intent.getStringExtra("xx_url");
        cityName = intent.getStringExtra("city_name");
        title_content.setText(cityName + "限行");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The dialog is created before any loading starts so the page callbacks below always find
        // it.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        //开启JavaScript支持
        whxxWebView.getSettings().setJavaScriptEnabled(true);
        whxxWebView.getSettings().setAppCacheEnabled(false);//禁用应用缓存，默认是禁用的
        //缓存方式设置：
        whxxWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存，只从网络获取数据
        // 设置是否从网络获取图片
        whxxWebView.getSettings().setBlockNetworkImage(false);
        // 设置是否从网络上获取文件
        whxxWebView.getSettings().setBlockNetworkLoads(false);
        whxxWebView.clearCache(true);//清除原有缓存
        whxxWebView.getSettings().setDomStorageEnabled(true);// 设置DOM storage API功能是否可用。
        String appCachePath = getCacheDir().getAbsolutePath();
        whxxWebView.getSettings().setAppCachePath(appCachePath);//设置应用缓存路径
        whxxWebView.getSettings().setAllowFileAccess(false);//启用或禁用WebView访问文件数据
        // This later call overrides the false set above, so the app cache ends up enabled, stored
        // under getCacheDir.
        whxxWebView.getSettings().setAppCacheEnabled(true);//应用缓存api
        whxxWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());// 设置定位
        whxxWebView.setWebChromeClient(new WebChromeClient() {
            // 允许所打开页面的来源使用定位
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Location is granted only to the loaded page's own scheme and host; the last
                // argument false means the answer is not remembered, so each new request is
                // decided again.
                callback.invoke(origin, isPageOrigin(origin), false);
            }
        });
        whxxWebView.loadUrl(xxUrl);
        whxxWebView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start, including pages reached through links, so each
                // navigation shows the dialog again.
                loadingAnimationDialog.buildProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                KLog.e("URL", url);
                loadingAnimationDialog.dismissProgressDialog();

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Errors also dismiss the dialog, otherwise a failed load would leave it on
                // screen.
                loadingAnimationDialog.dismissProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system through ACTION_VIEW, and returning true stops the
                // WebView from trying to load them; every other url returns false, so the WebView
                // loads it itself instead of opening a browser.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http:")) {
                    return false;
                } else if (url.startsWith("https:")) {
                    return false;
                }
                return false;
            }
        });
    }

    private boolean isPageOrigin(String origin) {
        // With no origin or no page url there is nothing to compare, so location is refused.
        if (origin == null || xxUrl == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri pageUri = Uri.parse(xxUrl);
        return originUri.getHost() != null
                && originUri.getHost().equalsIgnoreCase(pageUri.getHost())
                && originUri.getScheme() != null
                && originUri.getScheme().equalsIgnoreCase(pageUri.getScheme());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history the back key only goes back a page; once there is none it
        // is passed on and ends in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && whxxWebView.canGoBack()) {
            whxxWebView.goBack();//返回上一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy and unbind, while the field
        // still refers to it.
        if (whxxWebView != null) {
            whxxWebView.stopLoading();
            whxxWebView.destroy();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
