/*
 * Fills FindAnswerOrdersActivity's three bound fields with required views looked up by id in
 * source, failing with the quoted field name if the layout lacks one; unbind nulls the same three.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class FindAnswerOrdersActivity$$ViewBinder<T extends FindAnswerOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.pay_fine_orders_lv, "field 'payFineOrdersLv'");
    target.payFineOrdersLv = finder.castView(view, R.id.pay_fine_orders_lv, "field 'payFineOrdersLv'");
    view = finder.findRequiredView(source, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
    target.listViewEmptyTv = finder.castView(view, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
  }

  /**
   * Must mirror bind field for field.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.payFineOrdersLv = null;
    target.listViewEmptyTv = null;
  }
}
