/*
 * Copies the views of one order row into the fields of a NoSettleAccountsOrdersAdapter.ViewHolder,
 * and clears them again. bind looks up each of eighteen view ids in the given source through the
 * ButterKnife finder. It casts each result to the field's declared type and stores it on the
 * target. unbind sets the same eighteen fields back to null. The holder's constructor calls
 * ButterKnife.bind(this, view), which finds this class by its name, so every field is filled
 * before getView first reads it.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * The type parameter lets one binder serve the holder or any subclass of it. Fields are written
 * directly, so they must stay visible to this package, not private.
 */
public class NoSettleAccountsOrdersAdapter$ViewHolder$$ViewBinder<T extends NoSettleAccountsOrdersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row View given to ButterKnife.bind. findRequiredView throws if an id is
   * missing from the layout, and the description string names the field in that error. castView
   * reports a view whose class does not match the field. A renamed or removed id in
   * item_no_settle_accounts_orders therefore fails here, at bind time, rather than later as a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = (TextView) finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = (View) finder.findRequiredView(source, R.id.pay_status_des_tv, "field 'payStatusDesTv'");
    target.payStatusDesTv = (TextView) finder.castView(view, R.id.pay_status_des_tv, "field 'payStatusDesTv'");
    view = (View) finder.findRequiredView(source, R.id.remark_des_tv, "field 'remarkDesTv'");
    target.remarkDesTv = (TextView) finder.castView(view, R.id.remark_des_tv, "field 'remarkDesTv'");
    view = (View) finder.findRequiredView(source, R.id.pay_type_des_tv, "field 'payTypeDesTv'");
    target.payTypeDesTv = (TextView) finder.castView(view, R.id.pay_type_des_tv, "field 'payTypeDesTv'");
    view = (View) finder.findRequiredView(source, R.id.money_des_tv, "field 'moneyDesTv'");
    target.moneyDesTv = (TextView) finder.castView(view, R.id.money_des_tv, "field 'moneyDesTv'");
    view = (View) finder.findRequiredView(source, R.id.type_des_tv, "field 'typeDesTv'");
    target.typeDesTv = (TextView) finder.castView(view, R.id.type_des_tv, "field 'typeDesTv'");
    view = (View) finder.findRequiredView(source, R.id.order_des_tv, "field 'orderDesTv'");
    target.orderDesTv = (TextView) finder.castView(view, R.id.order_des_tv, "field 'orderDesTv'");
    // This is the only ImageView field, so the layout element with this id must be an ImageView or
    // a subclass of it.
    view = (View) finder.findRequiredView(source, R.id.order_refund_iv, "field 'orderRefundIv'");
    target.orderRefundIv = (ImageView) finder.castView(view, R.id.order_refund_iv, "field 'orderRefundIv'");
    view = (View) finder.findRequiredView(source, R.id.order_tv, "field 'orderTv'");
    target.orderTv = (TextView) finder.castView(view, R.id.order_tv, "field 'orderTv'");
    view = (View) finder.findRequiredView(source, R.id.orderid_ll, "field 'orderidLl'");
    target.orderidLl = (LinearLayout) finder.castView(view, R.id.orderid_ll, "field 'orderidLl'");
    view = (View) finder.findRequiredView(source, R.id.time_desc_tv, "field 'timeDescTv'");
    target.timeDescTv = (TextView) finder.castView(view, R.id.time_desc_tv, "field 'timeDescTv'");
    view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = (View) finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = (TextView) finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = (View) finder.findRequiredView(source, R.id.pay_type_tv, "field 'payTypeTv'");
    target.payTypeTv = (TextView) finder.castView(view, R.id.pay_type_tv, "field 'payTypeTv'");
    view = (View) finder.findRequiredView(source, R.id.remark_tv, "field 'remarkTv'");
    target.remarkTv = (TextView) finder.castView(view, R.id.remark_tv, "field 'remarkTv'");
    // remarkLl is the container whose visibility getView switches by order status, so it must wrap
    // both remark views.
    view = (View) finder.findRequiredView(source, R.id.remark_ll, "field 'remarkLl'");
    target.remarkLl = (LinearLayout) finder.castView(view, R.id.remark_ll, "field 'remarkLl'");
    view = (View) finder.findRequiredView(source, R.id.pay_status_tv, "field 'payStatusTv'");
    target.payStatusTv = (TextView) finder.castView(view, R.id.pay_status_tv, "field 'payStatusTv'");
    view = (View) finder.findRequiredView(source, R.id.item_title_tv, "field 'itemTitleTv'");
    target.itemTitleTv = (TextView) finder.castView(view, R.id.item_title_tv, "field 'itemTitleTv'");
  }

  /**
   * Drops every reference bound above, so a holder kept after its row is gone no longer holds the
   * view tree. Reading any field after this call gives null.
   */
  @Override public void unbind(T target) {
    target.typeTv = null;
    target.payStatusDesTv = null;
    target.remarkDesTv = null;
    target.payTypeDesTv = null;
    target.moneyDesTv = null;
    target.typeDesTv = null;
    target.orderDesTv = null;
    target.orderRefundIv = null;
    target.orderTv = null;
    target.orderidLl = null;
    target.timeDescTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.payTypeTv = null;
    target.remarkTv = null;
    target.remarkLl = null;
    target.payStatusTv = null;
    target.itemTitleTv = null;
  }
}
