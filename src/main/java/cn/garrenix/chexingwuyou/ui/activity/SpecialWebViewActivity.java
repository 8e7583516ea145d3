/*
 * Shows a topic article in a WebView and lets the user share it. onCreate binds the views and
 * calls initBackView, which wires the back and share buttons. It then calls initData, which reads
 * id, title, pic and desc from the launching Intent and ends by calling initWebView to load the
 * page built from id. The share button reads the same fields at click time, and umShareListener
 * reports the outcome in a toast. WebViewClient callbacks show and hide the loading dialog, and
 * the back key steps through WebView history before leaving.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.lzy.okgo.ApiServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * @module 专题详情的webview，
 **/
public class SpecialWebViewActivity extends BaseActivity {
    /**
     * SpecialWebViewActivity$$ViewBinder fills these four fields during ButterKnife.bind in
     * onCreate and nulls them in onDestroy.
     */
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.tv_shared)
    TextView sharedTV;
    @Bind(R.id.title)
    TextView title_tv;
    @Bind(R.id.article_webview)
    WebView articleWebView;
    /**
     * Set in initData and used in both the loaded page address and the shared link.
     */
    private String id;
    private String title;
    private LoadingAnimationDialog loadingAnimationDialog;
    private String desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_web_view);
        // Binding has to come before initBackView and initData because both use the bound views
        // immediately.
        ButterKnife.bind(this);
        initBackView();//初始化标题栏
        initData();//初始化数据
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        // Appending an empty string sets the text "null" when the title extra is absent, instead
        // of passing null to setText.
        title_tv.setText(title + "");
        pic = intent.getStringExtra("pic");
        desc = intent.getStringExtra("desc");
        KLog.e("DESCAAAA", pic);
        // Called last because the page address in initWebView depends on id, which is assigned
        // above.
        initWebView();
    }

    private void initBackView() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sharedTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UMImage image = null;
                    // A null or empty pic falls back to the bundled icon resource; otherwise the
                    // image is built from the pic string.
                    if (TextUtils.isEmpty(pic)) {
                        image = new UMImage(SpecialWebViewActivity.this, R.mipmap.icon);
                    } else {
                        image = new UMImage(SpecialWebViewActivity.this, pic);
                    }

                    // Shares desc as text and title as title, with a link that ends in this
                    // article's id. The display list limits the panel to five targets, and the
                    // results go to umShareListener.
                    new ShareAction(SpecialWebViewActivity.this).withText(desc)
                            .withTitle(title)
                            .withMedia(image)
                            .withTargetUrl("http://www.carapp.example/yangche/index.php/article.json?id=" + id)
                            .withMedia(image)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                            .setCallback(umShareListener)
                            .open();
                } catch (Exception e) {
                    // Any exception while building or opening the share panel is only printed, so
                    // the click then has no visible effect.
                    e.printStackTrace();
                }

            }
        });
    }
    private String pic;  //分享的图标
    /**
     * Each callback maps the platform's toString name to a label for the toast. A platform outside
     * the five listed gets an empty label, so its toast text starts with the message itself.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String sharePingTai = "";
            if (share_media.toString().equals("QQ")) {
                sharePingTai = "QQ";
            } else if (share_media.toString().equals("QZONE")) {
                sharePingTai = "QQ空间";
            } else if (share_media.toString().equals("WEIXIN")) {
                sharePingTai = "微信好友";
            } else if (share_media.toString().equals("WEIXIN_CIRCLE")) {
                sharePingTai = "微信朋友圈";
            } else if (share_media.toString().equals("WEIXIN_FAVORITE")) {
                sharePingTai = "微信收藏";
            }
            ToastUtils.show(SpecialWebViewActivity.this, sharePingTai + "分享成功，无忧姐感谢您的分享！", 6000);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The null check keeps logging from dereferencing a missing throwable.
            KLog.e(share_media + "分享失败的原因：" + (throwable != null ? throwable.getMessage() : null));
            String sharePingTai = "";
            if (share_media.toString().equals("QQ")) {
                sharePingTai = "QQ";
            } else if (share_media.toString().equals("QZONE")) {
                sharePingTai = "QQ空间";
            } else if (share_media.toString().equals("WEIXIN")) {
                sharePingTai = "微信好友";
            } else if (share_media.toString().equals("WEIXIN_CIRCLE")) {
                sharePingTai = "微信朋友圈";
            } else if (share_media.toString().equals("WEIXIN_FAVORITE")) {
                sharePingTai = "微信收藏";
            }
            if (throwable != null) {
                // A failure message containing the not-installed text gets a specific toast. Any
                // other message, or a null throwable, gets the generic failure toast.
                if (throwable.getMessage() != null && throwable.getMessage().contains("没有安装应用")) {
                    ToastUtils.show(SpecialWebViewActivity.this, sharePingTai + "分享失败,您未安装该应用", 6000);
                } else {
                    ToastUtils.show(SpecialWebViewActivity.this, sharePingTai + "分享失败", 6000);
                }
            } else {
                ToastUtils.show(SpecialWebViewActivity.this, sharePingTai + "分享失败", 6000);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // A cancelled share is only logged; the user sees no toast.
            KLog.e("取消分享");
            String sharePingTai = "";
            if (share_media.toString().equals("QQ")) {
                sharePingTai = "QQ";
            } else if (share_media.toString().equals("QZONE")) {
                sharePingTai = "QQ空间";
            } else if (share_media.toString().equals("WEIXIN")) {
                sharePingTai = "微信好友";
            } else if (share_media.toString().equals("WEIXIN_CIRCLE")) {
                sharePingTai = "微信朋友圈";
            } else if (share_media.toString().equals("WEIXIN_FAVORITE")) {
                sharePingTai = "微信收藏";
            }
        }

    };


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Created before any load starts so that the WebViewClient callbacks below always find the
        // dialog.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        articleWebView.getSettings().setJavaScriptEnabled(true);// 启用支持javascript
        articleWebView.getSettings().setAppCacheEnabled(false);
        articleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        articleWebView.getSettings().setBlockNetworkImage(false);
        articleWebView.getSettings().setBlockNetworkLoads(false);
        // Together with LOAD_NO_CACHE, this makes each opening of the activity fetch the page
        // afresh.
        articleWebView.clearCache(true);
        articleWebView.getSettings().setDomStorageEnabled(true);
        String appCachePath = getCacheDir().getAbsolutePath();
        articleWebView.getSettings().setAppCachePath(appCachePath);
        articleWebView.getSettings().setAllowFileAccess(true);
        articleWebView.getSettings().setAppCacheEnabled(true);
        articleWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        // The address is passed through ApiServer.rewrite. The result is both loaded and used as
        // the reference host for geolocation requests.
        final String articleUrl = ApiServer.rewrite("http://www.carapp.example/yangche/index.php/video.json?id=" + id);
        articleWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The request is allowed only when the origin's host matches the page host,
                // ignoring case. An origin on another host, a null origin, or a page address
                // without a host is denied. Passing false as the last argument means the decision
                // is not kept, so later requests ask again.
                String pageHost = Uri.parse(articleUrl).getHost();
                String originHost = origin != null ? Uri.parse(origin).getHost() : null;
                boolean allow = pageHost != null && pageHost.equalsIgnoreCase(originHost);
                callback.invoke(origin, allow, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            }

        });
        articleWebView.loadUrl(articleUrl);
        articleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the dialog; the finish or error callback below dismisses
                // it.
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
                // Dismissing here keeps the dialog from staying up after a failed load, since
                // onPageFinished may not be the path that ends it.
                loadingAnimationDialog.dismissProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                if (url.startsWith("tel:")) {//加载部分特殊url
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    ret = true;
                } else if (url.startsWith("http:")) {

                } else if (url.startsWith("https:")) {

                }
                return ret;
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
        // While the WebView has history, the back key goes to the previous page and the event is
        // consumed. Only on the first page does it fall through to super, which leaves the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && articleWebView.canGoBack()) {
            articleWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
