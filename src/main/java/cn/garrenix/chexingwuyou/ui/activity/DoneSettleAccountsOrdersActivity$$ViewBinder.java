/*
 * Connects DoneSettleAccountsOrdersActivity's three view fields to their layout ids. bind finds
 * each required view in the source and casts it into its field, and unbind sets the fields back to
 * null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class DoneSettleAccountsOrdersActivity$$ViewBinder<T extends DoneSettleAccountsOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.answerer_consult_income_orders_lv, "field 'answererConsultIncomeOrdersLv'");
    target.answererConsultIncomeOrdersLv = finder.castView(view, R.id.answerer_consult_income_orders_lv, "field 'answererConsultIncomeOrdersLv'");
    view = finder.findRequiredView(source, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
    target.listViewEmptyTv = finder.castView(view, R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
  }

  @Override
  public void unbind(T target) {
    // This runs through ButterKnife.unbind in the activity's onDestroy.
    target.backImg = null;
    target.answererConsultIncomeOrdersLv = null;
    target.listViewEmptyTv = null;
  }
}
