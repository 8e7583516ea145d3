/*
 * Hosts an external car price page in a WebView with JavaScript, DOM storage and geolocation
 * enabled. initWebView sets caching, grants geolocation only to https origins, loads the page and
 * shows the loading dialog from page start until finish or error. tel: links go to the system
 * dialer instead of the WebView. The back key walks the WebView history before closing the screen,
 * while the header back text closes it at once.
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

public class BuyCarWebViewActivity extends BaseActivity {

    private LoadingAnimationDialog loadingAnimationDialog;
    @Bind(R.id.buy_car_webview)
    WebView buyCarWebView;
    @Bind(R.id.tv_back)
    TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_car_web_view);
        ButterKnife.bind(this);

        //加载页面
        initWebView();

        //返回按钮
        initBackView();
    }

    /**
     * 返回按钮
     */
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
        // Created before the WebViewClient is set, since its callbacks use the dialog on every
        // page start, finish and error.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        //支持js
        buyCarWebView.getSettings().setJavaScriptEnabled(true);
        //设置网址不走缓存
        buyCarWebView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE together with clearCache(true) makes each opening fetch the page from the
        // network.
        buyCarWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        buyCarWebView.getSettings().setBlockNetworkImage(false);
        buyCarWebView.getSettings().setBlockNetworkLoads(false);
        buyCarWebView.clearCache(true);
        // 支持本地缓存
        buyCarWebView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getCacheDir().getAbsolutePath();//设置缓存路径
        buyCarWebView.getSettings().setAppCachePath(cacheDirPath);//设置  Application Caches 缓存目录
        // Blocks file URLs inside this WebView.
        buyCarWebView.getSettings().setAllowFileAccess(false);
        buyCarWebView.getSettings().setAppCacheEnabled(true); // 开启 Application Caches 功能
        // 支持地理定位
        buyCarWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        buyCarWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Allows location only for origins that start with "https:"; the false last
                // argument means the answer is not remembered, so later requests ask again.
                callback.invoke(origin, origin != null && origin.startsWith("https:"), false);
            }
        });

       buyCarWebView.loadUrl("https://auto.news18a.com/m/price/chexingwuyou/");
       buyCarWebView.setWebViewClient(new WebViewClient(){

           @Override
           public void onPageStarted(WebView view, String url, Bitmap favicon) {
               super.onPageStarted(view, url, favicon);
               // Runs on every page start, including navigation inside the site, so the dialog
               // shows again for each new page.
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
               // Dismissing on errors too keeps a failed load from leaving the dialog up; this
               // overload is only called from API 23 on.
               loadingAnimationDialog.dismissProgressDialog();
           }

           //点击跳转,返回true表示消耗掉这个点击事件，不会触发webview默认的跳转行为
           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Only tel: links are handled here, through an ACTION_VIEW intent; every other URL
               // returns false and loads inside the WebView.
               boolean flag=false;
               if(url.startsWith("tel:"))  //如果是拨号连接，则弹出拨号的界面，这样用户不用退出应用就可以进行拨号的操作
               {
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                   startActivity(intent);
                   flag=true;
               }else if(url.startsWith("http:")) {
               }else if(url.startsWith("https:")){
               }
               return flag;
           }
       });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮,不是点击关闭按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && buyCarWebView.canGoBack()) {
            // Consumes the back key while the page has history, so onBackPressed runs only from
            // the first page.
            buyCarWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (buyCarWebView != null) {
            buyCarWebView.stopLoading();
            buyCarWebView.destroy();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
