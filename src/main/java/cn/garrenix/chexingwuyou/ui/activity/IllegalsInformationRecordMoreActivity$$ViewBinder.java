/*
 * Fills the four view fields of an IllegalsInformationRecordMoreActivity, or a subclass of it,
 * from the inflated layout, and clears them again. bind finds each required view by id and casts
 * it to the field type, and it fails when an id is missing. unbind sets the same fields to null,
 * which is why the activity's callbacks check those views for null before using them.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class IllegalsInformationRecordMoreActivity$$ViewBinder<T extends IllegalsInformationRecordMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.illegals_information_record_ncxrv, "field 'illegalsInformationRecordNcxrv'");
    target.illegalsInformationRecordNcxrv = finder.castView(view, R.id.illegals_information_record_ncxrv, "field 'illegalsInformationRecordNcxrv'");
    view = finder.findRequiredView(source, R.id.information_list_empty_tv, "field 'informationListEmptyTv'");
    target.informationListEmptyTv = finder.castView(view, R.id.information_list_empty_tv, "field 'informationListEmptyTv'");
    view = finder.findRequiredView(source, R.id.information_list_empty_ll, "field 'informationListEmptyLl'");
    target.informationListEmptyLl = finder.castView(view, R.id.information_list_empty_ll, "field 'informationListEmptyLl'");
  }

  /**
   * Must null every field set in bind; keep it in step with bind when adding a view.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.illegalsInformationRecordNcxrv = null;
    target.informationListEmptyTv = null;
    target.informationListEmptyLl = null;
  }
}
