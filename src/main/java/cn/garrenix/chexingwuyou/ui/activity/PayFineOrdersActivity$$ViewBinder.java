/*
 * Binds PayFineOrdersActivity's three view fields by id. Each view is looked up with
 * findRequiredView and cast into its field, with the field name passed as a label for errors.
 * unbind nulls the same three fields.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class PayFineOrdersActivity$$ViewBinder<T extends PayFineOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.pay_fine_orders_lv, "field 'payFineOrdersLv'");
    target.payFineOrdersLv = finder.castView(view, R.id.pay_fine_orders_lv, "field 'payFineOrdersLv'");
    view = finder.findRequiredView(source, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
    target.listViewEmptyTv = finder.castView(view, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind.
    target.backImg = null;
    target.payFineOrdersLv = null;
    target.listViewEmptyTv = null;
  }
}
