/*
 * Connects EvaluateActivity's back image, become-answerer text view and user layout to their
 * layout ids in bind. unbind sets all three fields back to null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a missing id fails here instead of leaving a null field for
    // initView to use.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.become_answerer_tv, "field 'becomeAnswererTv'");
    target.becomeAnswererTv = finder.castView(view, R.id.become_answerer_tv, "field 'becomeAnswererTv'");
    view = finder.findRequiredView(source, R.id.show_user_view_ll, "field 'showUserViewLl'");
    target.showUserViewLl = finder.castView(view, R.id.show_user_view_ll, "field 'showUserViewLl'");
  }

  @Override
  public void unbind(T target) {
    // EvaluateActivity has no onDestroy that calls ButterKnife.unbind, so this runs only if some
    // other code calls unbind.
    target.backImg = null;
    target.becomeAnswererTv = null;
    target.showUserViewLl = null;
  }
}
