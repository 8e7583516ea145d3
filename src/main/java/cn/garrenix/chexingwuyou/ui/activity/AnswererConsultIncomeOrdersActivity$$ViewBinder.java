/*
 * Binds the three views used by AnswererConsultIncomeOrdersActivity: the back image, the order
 * ListView and its empty-text view. It fails with the field's name if an id is missing or the view
 * has the wrong type. unbind nulls the same three fields, and the activity's onDestroy triggers it
 * through ButterKnife.unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

public class AnswererConsultIncomeOrdersActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.AnswererConsultIncomeOrdersActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.answerer_consult_income_orders_lv, "field 'answererConsultIncomeOrdersLv'");
    target.answererConsultIncomeOrdersLv = finder.castView(view, cn.garrenix.chexingwuyou.R.id.answerer_consult_income_orders_lv, "field 'answererConsultIncomeOrdersLv'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
    target.listViewEmptyTv = finder.castView(view, cn.garrenix.chexingwuyou.R.id.list_view_empty_tv, "field 'listViewEmptyTv'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.answererConsultIncomeOrdersLv = null;
    target.listViewEmptyTv = null;
  }
}
