/*
 * Connects FeedBackAndHelpActivity's annotated fields to views. bind looks up each required id in
 * source and casts the view into the matching field, and unbind sets the same seven fields back to
 * null. findRequiredView fails when an id is absent and puts the quoted field name in its message,
 * so the layout must contain all seven ids.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class FeedBackAndHelpActivity$$ViewBinder<T extends FeedBackAndHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.tv_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.find_expert_help, "field 'findExpertHelp'");
    target.findExpertHelp = finder.castView(view, R.id.find_expert_help, "field 'findExpertHelp'");
    view = finder.findRequiredView(source, R.id.query_illegal_help, "field 'queryIllegalHelp'");
    target.queryIllegalHelp = finder.castView(view, R.id.query_illegal_help, "field 'queryIllegalHelp'");
    view = finder.findRequiredView(source, R.id.pay_fine_help, "field 'payFineHelp'");
    target.payFineHelp = finder.castView(view, R.id.pay_fine_help, "field 'payFineHelp'");
    view = finder.findRequiredView(source, R.id.all_help, "field 'allHelp'");
    target.allHelp = finder.castView(view, R.id.all_help, "field 'allHelp'");
    view = finder.findRequiredView(source, R.id.wuyoukefu_help, "field 'wuyoukefuHelp'");
    target.wuyoukefuHelp = finder.castView(view, R.id.wuyoukefu_help, "field 'wuyoukefuHelp'");
    view = finder.findRequiredView(source, R.id.qa_list, "field 'qaList'");
    target.qaList = finder.castView(view, R.id.qa_list, "field 'qaList'");
  }

  /**
   * This clears exactly the fields that bind assigned, so a new bound field has to be added to
   * both methods.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.findExpertHelp = null;
    target.queryIllegalHelp = null;
    target.payFineHelp = null;
    target.allHelp = null;
    target.wuyoukefuHelp = null;
    target.qaList = null;
  }
}
