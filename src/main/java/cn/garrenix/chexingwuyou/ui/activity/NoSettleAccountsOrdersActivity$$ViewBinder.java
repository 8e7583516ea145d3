/*
 * Binds the three views of NoSettleAccountsOrdersActivity from its layout. Each id is looked up
 * with findRequiredView, cast, and assigned directly to the activity's field, so those fields
 * cannot be private. The quoted field name appears in the error raised when a view is missing.
 * unbind sets all three back to null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class NoSettleAccountsOrdersActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.NoSettleAccountsOrdersActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.answerer_consult_income_orders_lv, "field 'answererConsultIncomeOrdersLv'");
    target.answererConsultIncomeOrdersLv = finder.castView(view, R.id.answerer_consult_income_orders_lv, "field 'answererConsultIncomeOrdersLv'");
    view = finder.findRequiredView(source, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
    target.listViewEmptyTv = finder.castView(view, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.answererConsultIncomeOrdersLv = null;
    target.listViewEmptyTv = null;
  }
}
