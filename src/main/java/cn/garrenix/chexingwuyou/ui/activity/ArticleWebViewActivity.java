/*
 * Shows one article in the shared web page screen, with the "title" extra in the header.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lzy.okgo.ApiServer;

import cn.garrenix.chexingwuyou.R;

/**
 * @module 文章详情的webview（extras: id, title, pic, desc）
 **/
public class ArticleWebViewActivity extends WebPageActivity {
    static final String ARTICLE_URL = "http://www.carapp.example/yangche/index.php/article.json?id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // showPage sets the content view, so it must run before the title lookup. The id extra is
        // appended to the address and passed through ApiServer.rewrite before loading; a missing
        // id is appended as the text null.
        showPage(R.layout.activity_article_web_view, R.id.article_webview, ApiServer.rewrite(ARTICLE_URL + intent.getStringExtra("id")));
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title") + "");
    }
}
