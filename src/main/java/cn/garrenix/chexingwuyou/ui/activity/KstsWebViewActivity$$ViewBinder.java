/*
 * Generated ButterKnife binder that fills KstsWebViewActivity's five view fields from the inflated
 * layout and nulls them again on unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class KstsWebViewActivity$$ViewBinder<T extends KstsWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout; castView then converts the view to the field's declared type, so the layout's view
    // types must match the fields.
    view = finder.findRequiredView(source, R.id.ksts_webview, "field 'ksts_webview'");
    target.ksts_webview = finder.castView(view, R.id.ksts_webview, "field 'ksts_webview'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.ksts_rule, "field 'kstsRule'");
    target.kstsRule = finder.castView(view, R.id.ksts_rule, "field 'kstsRule'");
    view = finder.findRequiredView(source, R.id.delete_ksts_cl, "field 'deleteKstsCl'");
    target.deleteKstsCl = finder.castView(view, R.id.delete_ksts_cl, "field 'deleteKstsCl'");
    view = finder.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip'");
    target.tvBuyVip = finder.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the references to the views; this runs from ButterKnife.unbind in
    // the activity's onDestroy.
    target.ksts_webview = null;
    target.mBack = null;
    target.kstsRule = null;
    target.deleteKstsCl = null;
    target.tvBuyVip = null;
  }
}
