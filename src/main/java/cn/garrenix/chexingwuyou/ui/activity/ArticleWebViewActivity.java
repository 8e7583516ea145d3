package cn.garrenix.chexingwuyou.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lzy.okgo.ApiServer;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;

/**
 * @module 文章详情的webview（extras: id, title, pic, desc）
 **/
public class ArticleWebViewActivity extends BaseActivity {
    static final String ARTICLE_URL = "http://www.carapp.example/yangche/index.php/article.json?id=";
    private WebView articleWebView;
    private LoadingAnimationDialog loadingAnimationDialog;
    String articleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_web_view);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title") + "");
        articleWebView = (WebView) findViewById(R.id.article_webview);
        initWebView(intent.getStringExtra("id"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String id) {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        articleWebView.getSettings().setJavaScriptEnabled(true);
        articleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        articleWebView.getSettings().setDomStorageEnabled(true);
        articleWebView.setWebViewClient(new WebViewClient() {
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
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        articleUrl = ApiServer.rewrite(ARTICLE_URL + id);
        articleWebView.loadUrl(articleUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (articleWebView.canGoBack()) {
            articleWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
