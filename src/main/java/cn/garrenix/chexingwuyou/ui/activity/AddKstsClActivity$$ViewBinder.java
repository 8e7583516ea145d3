/*
 * Copies ten views from the layout into fields of an AddKstsClActivity and later clears them. bind
 * looks up each id, checks that the view exists, casts it to the field's declared type and stores
 * it. unbind sets the same ten fields back to null. ButterKnife calls both methods for the
 * activity, and source is the object whose views are searched.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import cn.garrenix.chexingwuyou.R;

public class AddKstsClActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.AddKstsClActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if R.id.back is not in the layout, so
    // every id below must exist in the layout the activity set. castView fails the same way if the
    // view is not the field's type.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.hpzl, "field 'hpzl'");
    target.hpzl = finder.castView(view, R.id.hpzl, "field 'hpzl'");
    view = finder.findRequiredView(source, R.id.hphm, "field 'hphm'");
    target.hphm = finder.castView(view, R.id.hphm, "field 'hphm'");
    view = finder.findRequiredView(source, R.id.tv_hphmCity, "field 'hphmCityTV'");
    target.hphmCityTV = finder.castView(view, R.id.tv_hphmCity, "field 'hphmCityTV'");
    view = finder.findRequiredView(source, R.id.ll_choiceHphmCity, "field 'choiceHphmCityLL'");
    target.choiceHphmCityLL = finder.castView(view, R.id.ll_choiceHphmCity, "field 'choiceHphmCityLL'");
    view = finder.findRequiredView(source, R.id.ll_choiceHpzl, "field 'choiceHpzlLl'");
    target.choiceHpzlLl = finder.castView(view, R.id.ll_choiceHpzl, "field 'choiceHpzlLl'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.fdjh, "field 'fdjh'");
    target.fdjh = finder.castView(view, R.id.fdjh, "field 'fdjh'");
    view = finder.findRequiredView(source, R.id.iv_hphmNote, "field 'hphmNoteIV'");
    target.hphmNoteIV = finder.castView(view, R.id.iv_hphmNote, "field 'hphmNoteIV'");
    view = finder.findRequiredView(source, R.id.iv_fdjhNote, "field 'fdjhNoteIV'");
    target.fdjhNoteIV = finder.castView(view, R.id.iv_fdjhNote, "field 'fdjhNoteIV'");
  }

  @Override
  public void unbind(T target) {
    // This method must clear exactly the fields that bind sets. A field added to bind but not here
    // would keep its view after unbind.
    target.mBack = null;
    target.hpzl = null;
    target.hphm = null;
    target.hphmCityTV = null;
    target.choiceHphmCityLL = null;
    target.choiceHpzlLl = null;
    target.btnSure = null;
    target.fdjh = null;
    target.hphmNoteIV = null;
    target.fdjhNoteIV = null;
  }
}
