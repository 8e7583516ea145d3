/*
 * Connects EscActivity's back text view and WebView fields to their layout ids in bind, and sets
 * both fields back to null in unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class EscActivity$$ViewBinder<T extends EscActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is not found in the layout.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.esc_webview, "field 'escWebView'");
    target.escWebView = finder.castView(view, R.id.esc_webview, "field 'escWebView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_back = null;
    target.escWebView = null;
  }
}
