/*
 * Shows one topic's page in a WebView, using a fixed base address plus the id passed in the
 * starting Intent. onCreate binds the views; initView wires the back button, and initData reads
 * the id before initWebView sets up the settings, geolocation handling, page loading and link
 * handling. A loading dialog is shown when a page starts and dismissed when it finishes or fails.
 * The hardware back key walks the WebView's history before leaving the activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;

import com.lzy.okgo.ApiServer;
import com.lzy.okgo.OkGo;

/**
 * 交通帮话题详情页面
 */
public class TrafficTopicDetailActivity extends BaseActivity {

    @Bind(R.id.back_img)
    ImageView backImg;

    @Bind(R.id.traffic_topic_detail_wv)
    WebView trafficTopicDetailWv;

    //加载动画弹出框
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * Read from the Intent extra "id" and appended unchanged to the base address; if the extra is
     * absent, the address ends with the text null.
     */
    private String id;//交通帮问题ID

    /**
     * Its host also decides which origins may receive location access.
     */
    private static final String TOPIC_DETAIL_URL = "http://www.jtbang.cn/jtb_m/index.php?id=";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_topic_detail);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        id = getIntent().getStringExtra("id");

        //初始化WebView
        initWebView();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        //初始化加载进度交互
        loadingAnimationDialog = new LoadingAnimationDialog(this);

        trafficTopicDetailWv.getSettings().setJavaScriptEnabled(true);
        trafficTopicDetailWv.getSettings().setAppCacheEnabled(false);
        //设置是否使用缓存
        trafficTopicDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否屏蔽加载图片，false代表加载网络图片，true代表屏蔽网络图片
        trafficTopicDetailWv.getSettings().setBlockNetworkImage(false);
        trafficTopicDetailWv.getSettings().setBlockNetworkLoads(false);
        trafficTopicDetailWv.clearCache(true);
        //设置缓存
        trafficTopicDetailWv.getSettings().setDomStorageEnabled(true);
        // The app cache is kept in the app's private cache directory, and geolocation data in its
        // files directory.
        String dir = TrafficTopicDetailActivity.this.getCacheDir().getAbsolutePath();
        trafficTopicDetailWv.getSettings().setAppCachePath(dir);
        trafficTopicDetailWv.getSettings().setAllowFileAccess(true);
        trafficTopicDetailWv.getSettings().setAppCacheEnabled(true);
        trafficTopicDetailWv.getSettings().setGeolocationDatabasePath(TrafficTopicDetailActivity.this.getFilesDir().getPath());

        trafficTopicDetailWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted only when the requesting origin's host equals the base
                // address's host, compared ignoring case; a null origin or host is refused, and
                // the final false means the answer is not remembered, so the prompt returns on
                // later requests.
                String originHost = origin == null ? null : Uri.parse(origin).getHost();
                boolean allow = originHost != null
                        && originHost.equalsIgnoreCase(Uri.parse(TOPIC_DETAIL_URL).getHost());
                callback.invoke(origin, allow, false);
            }
        });

        trafficTopicDetailWv.loadUrl(ApiServer.rewrite(TOPIC_DETAIL_URL + id));
        trafficTopicDetailWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page load shows the dialog; onPageFinished or onReceivedError below closes
                // it.
                loadingAnimationDialog.buildProgressDialog();
            }	 //页面刚开始加载时触发

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingAnimationDialog.dismissProgressDialog();
            }	//页面加载完毕时触发

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Closing here keeps the dialog from staying up when a load fails.
                loadingAnimationDialog.dismissProgressDialog();
            }   //页面加载发生错误时触发

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //对tel:打头的链接进行拨号处理，其他链接交给WebView加载
                boolean isOpenCallDial = false;
                // tel: links open through an ACTION_VIEW Intent and return true so the WebView
                // does not try to load them; http and https links return false and load in the
                // WebView, and any other scheme also falls through to false.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    isOpenCallDial = true;
                } else if (url.startsWith("http:")) {
                    return false;
                } else if (url.startsWith("https:")) {
                    return false;
                }

                return isOpenCallDial;
            }
        });
    }

    /**
     * 监听物理后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果可以返回使用webView的返回方法
        if (keyCode == KeyEvent.KEYCODE_BACK && trafficTopicDetailWv.canGoBack()) {
            // Consuming the key here means back steps through pages opened inside the WebView;
            // only when there is no history does the default handling close the activity.
            trafficTopicDetailWv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (trafficTopicDetailWv != null) {
            trafficTopicDetailWv.stopLoading();
            trafficTopicDetailWv.destroy();
        }
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        // Sets the bound views to null.
        ButterKnife.unbind(this);
    }
}
