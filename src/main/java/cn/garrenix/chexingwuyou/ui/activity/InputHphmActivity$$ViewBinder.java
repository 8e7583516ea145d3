/*
 * Connects InputHphmActivity's view fields to its layout: bind finds each required view by id,
 * casts it to the field's type and assigns it, and unbind clears every field. The description
 * string passed with each lookup names the field, so a missing view reports which one failed.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class InputHphmActivity$$ViewBinder<T extends InputHphmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast in two steps; a required view that is absent from the
   * layout stops binding with an error instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.skip_tv, "field 'skipTv'");
    target.skipTv = finder.castView(view, R.id.skip_tv, "field 'skipTv'");
    view = finder.findRequiredView(source, R.id.hpzl_ll, "field 'hpzlLl'");
    target.hpzlLl = finder.castView(view, R.id.hpzl_ll, "field 'hpzlLl'");
    view = finder.findRequiredView(source, R.id.hphm_et, "field 'hphmEt'");
    target.hphmEt = finder.castView(view, R.id.hphm_et, "field 'hphmEt'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn'");
    target.nextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
    view = finder.findRequiredView(source, R.id.hpzl_tv, "field 'hpzlTv'");
    target.hpzlTv = finder.castView(view, R.id.hpzl_tv, "field 'hpzlTv'");
  }

  /**
   * Clears exactly the six fields that bind sets, so the activity no longer holds references to
   * its views once it is destroyed.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.skipTv = null;
    target.hpzlLl = null;
    target.hphmEt = null;
    target.nextStepBtn = null;
    target.hpzlTv = null;
  }
}
