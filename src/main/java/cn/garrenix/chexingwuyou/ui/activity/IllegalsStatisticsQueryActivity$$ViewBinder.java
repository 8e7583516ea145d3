/*
 * Looks up the four annotated views of IllegalsStatisticsQueryActivity by resource id, assigns
 * them to its fields, and nulls them again on unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class IllegalsStatisticsQueryActivity$$ViewBinder<T extends IllegalsStatisticsQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is absent from the layout. The back
    // image is stored in a field named backTV.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tab_viewpager, "field 'tabViewpager'");
    target.tabViewpager = finder.castView(view, R.id.tab_viewpager, "field 'tabViewpager'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backTV'");
    target.backTV = finder.castView(view, R.id.back_img, "field 'backTV'");
    view = finder.findRequiredView(source, R.id.tv_explainNote, "field 'explainNoteTV'");
    target.explainNoteTV = finder.castView(view, R.id.tv_explainNote, "field 'explainNoteTV'");
  }

  @Override
  public void unbind(T target) {
    // Called from the activity's onDestroy through ButterKnife.unbind, this releases the view
    // references.
    target.tabLayout = null;
    target.tabViewpager = null;
    target.backTV = null;
    target.explainNoteTV = null;
  }
}
