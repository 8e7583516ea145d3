/*
 * Binds the four views that AttentionMineFragment uses from a layout source by resource id, and
 * clears those same fields again on unbind.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class AttentionMineFragment$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.fragment.AttentionMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which fails with the quoted field name in its
   * message if the id is absent from the source. castView then converts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.attention_mine_person_lv, "field 'attentionMinePersonLv'");
    target.attentionMinePersonLv = finder.castView(view, cn.garrenix.chexingwuyou.R.id.attention_mine_person_lv, "field 'attentionMinePersonLv'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.answerer_empty_ll, "field 'answererEmptyLl'");
    target.answererEmptyLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.answerer_empty_ll, "field 'answererEmptyLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.become_answerer_tv, "field 'becomeAnswererTv'");
    target.becomeAnswererTv = finder.castView(view, cn.garrenix.chexingwuyou.R.id.become_answerer_tv, "field 'becomeAnswererTv'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.not_answerer_empty_ll, "field 'notAnswererEmptyLl'");
    target.notAnswererEmptyLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.not_answerer_empty_ll, "field 'notAnswererEmptyLl'");
  }

  /**
   * Sets all four fields bind fills back to null, so the fragment keeps no view references once
   * its views are gone.
   */
  @Override public void unbind(T target) {
    target.attentionMinePersonLv = null;
    target.answererEmptyLl = null;
    target.becomeAnswererTv = null;
    target.notAnswererEmptyLl = null;
  }
}
