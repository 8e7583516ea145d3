/*
 * Generated binder that finds the order_webView view in the inflated layout, casts it and stores
 * it in the fragment's orderWebView field. unbind clears that field again.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class PayFineOrdersRefundFragment$$ViewBinder<T extends PayFineOrdersRefundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the fragment's layout must contain
    // order_webView.
    view = finder.findRequiredView(source, R.id.order_webView, "field 'orderWebView'");
    target.orderWebView = finder.castView(view, R.id.order_webView, "field 'orderWebView'");
  }

  @Override public void unbind(T target) {
    target.orderWebView = null;
  }
}
