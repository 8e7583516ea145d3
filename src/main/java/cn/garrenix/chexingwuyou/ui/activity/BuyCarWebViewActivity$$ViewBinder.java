/*
 * Binds BuyCarWebViewActivity's back text and WebView to their layout ids and clears both on
 * unbind; a missing id makes findRequiredView fail during bind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class BuyCarWebViewActivity$$ViewBinder<T extends BuyCarWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.buy_car_webview, "field 'buyCarWebView'");
    target.buyCarWebView = finder.castView(view, R.id.buy_car_webview, "field 'buyCarWebView'");
  }

  /**
   * Drops both view references once the activity unbinds in onDestroy.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.buyCarWebView = null;
  }
}
