/*
 * Binds VipOrdersRefundFragment's orderWebView field to the order_webView view found in the
 * source, using a required lookup whose description names the field. unbind sets the field back to
 * null.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VipOrdersRefundFragment$$ViewBinder<T extends VipOrdersRefundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_webView, "field 'orderWebView'");
    // castView converts the found View to the field's WebView type, with the same id and field
    // description as the lookup.
    target.orderWebView = finder.castView(view, R.id.order_webView, "field 'orderWebView'");
  }

  @Override public void unbind(T target) {
    target.orderWebView = null;
  }
}
