/*
 * Connects KpktConsultMenuFragment's radio group, its five category radio buttons and its pager to
 * the views in the fragment's layout. bind looks up each id under source as a required view, so a
 * layout that lacks one fails right at bind time. It then casts the view to the field's declared
 * type before assigning it to target. unbind sets all seven fields back to null, so the fragment
 * keeps no view references after its view is gone.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class KpktConsultMenuFragment$$ViewBinder<T extends KpktConsultMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.category_by, "field 'categoryBy'");
    target.categoryBy = finder.castView(view, R.id.category_by, "field 'categoryBy'");
    view = finder.findRequiredView(source, R.id.category_gz, "field 'categoryGz'");
    target.categoryGz = finder.castView(view, R.id.category_gz, "field 'categoryGz'");
    view = finder.findRequiredView(source, R.id.category_fg, "field 'categoryFg'");
    target.categoryFg = finder.castView(view, R.id.category_fg, "field 'categoryFg'");
    view = finder.findRequiredView(source, R.id.category_cx, "field 'categoryCx'");
    target.categoryCx = finder.castView(view, R.id.category_cx, "field 'categoryCx'");
    view = finder.findRequiredView(source, R.id.category_bx, "field 'categoryBx'");
    target.categoryBx = finder.castView(view, R.id.category_bx, "field 'categoryBx'");
    view = finder.findRequiredView(source, R.id.categories_view, "field 'categoriesPageView'");
    target.categoriesPageView = finder.castView(view, R.id.categories_view, "field 'categoriesPageView'");
  }

  /**
   * Runs when the fragment calls ButterKnife.unbind. It must clear exactly the fields that bind
   * sets.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.categoryBy = null;
    target.categoryGz = null;
    target.categoryFg = null;
    target.categoryCx = null;
    target.categoryBx = null;
    target.categoriesPageView = null;
  }
}
