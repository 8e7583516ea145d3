/*
 * Binds the three view fields of FindAnswererReplaceActivity for ButterKnife. Each id is looked up
 * as a required view and cast to the field's type, and unbind sets the fields back to null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class FindAnswererReplaceActivity$$ViewBinder<T extends FindAnswererReplaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.become_answerer_rl, "field 'becomeAnswererRl'");
    target.becomeAnswererRl = finder.castView(view, R.id.become_answerer_rl, "field 'becomeAnswererRl'");
    // Both initView and the reply handler use the grid, and after unbind the handler's null check
    // skips it.
    view = finder.findRequiredView(source, R.id.answerer_label_gv, "field 'answererLabelGv'");
    target.answererLabelGv = finder.castView(view, R.id.answerer_label_gv, "field 'answererLabelGv'");
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.becomeAnswererRl = null;
    target.answererLabelGv = null;
  }
}
