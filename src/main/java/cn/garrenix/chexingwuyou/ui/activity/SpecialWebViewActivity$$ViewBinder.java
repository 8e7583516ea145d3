/*
 * Takes the four views SpecialWebViewActivity uses from the source by ID, casts each to its
 * field's type and stores it on the target in bind. unbind nulls the same four fields.
 * findRequiredView fails when an ID is absent, and the quoted field name is used in its message.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class SpecialWebViewActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.SpecialWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.tv_shared, "field 'sharedTV'");
    target.sharedTV = finder.castView(view, R.id.tv_shared, "field 'sharedTV'");
    view = finder.findRequiredView(source, R.id.title, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.article_webview, "field 'articleWebView'");
    target.articleWebView = finder.castView(view, R.id.article_webview, "field 'articleWebView'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields bind assigns, so the target no longer holds the views.
    target.tv_back = null;
    target.sharedTV = null;
    target.title_tv = null;
    target.articleWebView = null;
  }
}
