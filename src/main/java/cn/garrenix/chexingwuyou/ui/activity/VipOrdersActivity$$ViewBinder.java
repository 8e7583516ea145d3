/*
 * Links VipOrdersActivity's three view fields to their layout views by id, and nulls them again.
 * bind runs from ButterKnife.bind in onCreate, and unbind runs from ButterKnife.unbind in
 * onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VipOrdersActivity$$ViewBinder<T extends VipOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found by id and cast to the field's type; the text names the field for the
    // error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.vip_orders_lv, "field 'vipOrdersLv'");
    target.vipOrdersLv = finder.castView(view, R.id.vip_orders_lv, "field 'vipOrdersLv'");
    view = finder.findRequiredView(source, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
    target.listViewEmptyTv = finder.castView(view, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.vipOrdersLv = null;
    target.listViewEmptyTv = null;
  }
}
