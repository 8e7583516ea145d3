/*
 * Binds the three views of WhxxDetailActivity's layout to its fields by id, with the finder
 * raising an error naming the field if one is missing. unbind sets the same three fields back to
 * null; the activity calls bind in onCreate before touching the views and unbind at the end of
 * onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class WhxxDetailActivity$$ViewBinder<T extends WhxxDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.whxx_webview, "field 'whxxWebView'");
    target.whxxWebView = finder.castView(view, R.id.whxx_webview, "field 'whxxWebView'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
  }

  @Override public void unbind(T target) {
    target.tv_back = null;
    target.whxxWebView = null;
    target.title_content = null;
  }
}
