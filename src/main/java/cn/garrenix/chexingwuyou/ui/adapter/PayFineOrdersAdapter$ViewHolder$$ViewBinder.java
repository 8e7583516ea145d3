/*
 * Wires the nine view fields of the pay-fine order row holder to views found by id in a row, and
 * clears them again. bind looks up each id in the source through the ButterKnife finder, which
 * reports a missing id as a failure, and casts the view to the field's type. unbind sets the same
 * fields back to null so the holder no longer references the row's views.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class PayFineOrdersAdapter$ViewHolder$$ViewBinder<T extends PayFineOrdersAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T> {
  /**
   * The description passed with each lookup names the target field, so a missing or wrongly typed
   * view is reported against it. Lookups run in field order, so a failure at one id leaves every
   * later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_refund_iv, "field 'orderRefundIv'");
    target.orderRefundIv = finder.castView(view, R.id.order_refund_iv, "field 'orderRefundIv'");
    view = finder.findRequiredView(source, R.id.order_tv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.order_tv, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.orderid_ll, "field 'orderidLl'");
    target.orderidLl = finder.castView(view, R.id.orderid_ll, "field 'orderidLl'");
    view = finder.findRequiredView(source, R.id.time_desc_tv, "field 'timeDescTv'");
    target.timeDescTv = finder.castView(view, R.id.time_desc_tv, "field 'timeDescTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.pay_type_tv, "field 'payTypeTv'");
    target.payTypeTv = finder.castView(view, R.id.pay_type_tv, "field 'payTypeTv'");
    view = finder.findRequiredView(source, R.id.remark_tv, "field 'remarkTv'");
    target.remarkTv = finder.castView(view, R.id.remark_tv, "field 'remarkTv'");
    view = finder.findRequiredView(source, R.id.remark_ll, "field 'remarkLl'");
    target.remarkLl = finder.castView(view, R.id.remark_ll, "field 'remarkLl'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field left out here would keep pointing at its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.orderRefundIv = null;
    target.orderTv = null;
    target.orderidLl = null;
    target.timeDescTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.payTypeTv = null;
    target.remarkTv = null;
    target.remarkLl = null;
  }
}
