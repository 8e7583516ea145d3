/*
 * Looks up the four annotated views of IllegalsSpecialRecordMoreActivity by resource id, assigns
 * them to its fields, and nulls them again on unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class IllegalsSpecialRecordMoreActivity$$ViewBinder<T extends IllegalsSpecialRecordMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field name, when the id is missing from the inflated
    // layout; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.illegals_special_record_ncxrv, "field 'illegalsSpecialRecordNcxrv'");
    target.illegalsSpecialRecordNcxrv = finder.castView(view, R.id.illegals_special_record_ncxrv, "field 'illegalsSpecialRecordNcxrv'");
    view = finder.findRequiredView(source, R.id.special_list_empty_ll, "field 'specialListEmptyLl'");
    target.specialListEmptyLl = finder.castView(view, R.id.special_list_empty_ll, "field 'specialListEmptyLl'");
    view = finder.findRequiredView(source, R.id.special_list_empty_tv, "field 'specialListEmptyTv'");
    target.specialListEmptyTv = finder.castView(view, R.id.special_list_empty_tv, "field 'specialListEmptyTv'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the activity's views are null, so any callback that arrives later has to
    // check them before use.
    target.backImg = null;
    target.illegalsSpecialRecordNcxrv = null;
    target.specialListEmptyLl = null;
    target.specialListEmptyTv = null;
  }
}
