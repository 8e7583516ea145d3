/*
 * Hosts an external mobile web page for booking a designated driver inside a WebView, passing the
 * stored user phone in the query string. initWebView turns on scripts and DOM storage and sets
 * cache and geolocation paths. It grants geolocation only to the page's own scheme and host, and
 * shows the loading dialog while each page loads. It hands tel: links to another app through
 * ACTION_VIEW. The back key first walks the WebView's history and leaves the screen only when
 * there is none.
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
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

//第三方代驾页
public class DesignatedDrivingActivity extends BaseActivity {
    /**
     * Used both as the load address and as the reference origin for geolocation checks, so
     * changing it changes both.
     */
    private static final String DESIGNATED_DRIVING_URL = "https://h5.edaijia.cn/app/index.html";

    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.designated_driving_webview)
    WebView designatedDrivingWebView;
    private LoadingAnimationDialog loadingAnimationDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designated_driving);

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
        // Created before any WebViewClient callback can fire, since those callbacks show and
        // dismiss it.
        loadingAnimationDialog = new LoadingAnimationDialog(this);

        designatedDrivingWebView.getSettings().setJavaScriptEnabled(true);//启用JS脚本
        designatedDrivingWebView.getSettings().setAppCacheEnabled(false);
        designatedDrivingWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        designatedDrivingWebView.getSettings().setBlockNetworkImage(false); //不阻止网络图片
        designatedDrivingWebView.getSettings().setBlockNetworkLoads(false); //不阻止网络引用
        designatedDrivingWebView.clearCache(true); //清理缓存
        designatedDrivingWebView.getSettings().setDomStorageEnabled(true);   //开启 DOM storage API 功能
        String appCachePath = getCacheDir().getAbsolutePath();  //获取缓存位置
        designatedDrivingWebView.getSettings().setAppCachePath(appCachePath); //设置缓冲的路径

        designatedDrivingWebView.getSettings().setAllowFileAccess(true);    //允许访问文件
        designatedDrivingWebView.getSettings().setAppCacheEnabled(true);    //开启 Application Caches 功能

        //设置定位数据库路径
        designatedDrivingWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        designatedDrivingWebView.setWebChromeClient(new WebChromeClient(){      //自动授予代驾页面定位权限
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The third argument false means the grant is not remembered, so the page is asked
                // again on later requests.
                callback.invoke(origin, isDesignatedDrivingOrigin(origin), false);
            }
        });

        //加载代驾URL
        String phone = PreferencesUtils.getInstance().getString(DesignatedDrivingActivity.this, "User", "");
        KLog.e("PHONE", phone);
        // An empty User preference yields an empty phone parameter; the value is appended as it is
        // stored.
        designatedDrivingWebView.loadUrl(DESIGNATED_DRIVING_URL + "?from=YOUR_CHANNEL_ID&phone=" + phone);

        designatedDrivingWebView.setWebViewClient(new WebViewClient(){  //通过 WebViewClient 类处理各种通知。请求事件的处理
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown for each page the WebView starts, and closed by either onPageFinished or
                // onReceivedError.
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
                // Returning true stops the WebView from loading the URL itself. Only tel: links
                // take that path and go out through ACTION_VIEW; http, https and every other
                // scheme return false and load inside the WebView.
                boolean canOpen = false;
                if (url.startsWith(WebView.SCHEME_TEL)) {
                    Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse(url));
                    startActivity(intent);
                    canOpen = true;
                }else if (url.startsWith("http:")){
                }else if (url.startsWith("https:")){
                }

                return canOpen;
            }
        });
    }

    /**
     * Matches on scheme and host only, ignoring case, port and path. An origin with the same host
     * written in capitals passes, while the same host over http fails. A null origin, or one whose
     * host parses as null, returns false.
     */
    private boolean isDesignatedDrivingOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri drivingUri = Uri.parse(DESIGNATED_DRIVING_URL);
        return drivingUri.getScheme().equalsIgnoreCase(originUri.getScheme())
                && drivingUri.getHost().equalsIgnoreCase(originUri.getHost());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //网页可后退时，返回键先回到上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history, e.g. two pages deep it goes back
        // one page. On the first page the default handling runs and leaves through onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && designatedDrivingWebView.canGoBack()) {
            designatedDrivingWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        loadingAnimationDialog.dismissProgressDialog();
        super.onDestroy();

        // Nulls the bound tv_back and WebView fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
