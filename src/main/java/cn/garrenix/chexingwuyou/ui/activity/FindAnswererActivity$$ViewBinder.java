/*
 * Fills and clears the view fields of FindAnswererActivity for ButterKnife. bind looks up each id
 * in the source, which for an activity is its layout, casts the view to the field's type and
 * assigns it. unbind sets the same seven fields back to null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class FindAnswererActivity$$ViewBinder<T extends FindAnswererActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the field in its description string when the id is
    // missing, so a layout without any one of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.become_answerer, "field 'becomeAnswerer'");
    // castView casts to the field's declared type, so a view of the wrong class also fails here
    // and names the same field.
    target.becomeAnswerer = finder.castView(view, R.id.become_answerer, "field 'becomeAnswerer'");
    view = finder.findRequiredView(source, R.id.category_by, "field 'categoryBy'");
    target.categoryBy = finder.castView(view, R.id.category_by, "field 'categoryBy'");
    view = finder.findRequiredView(source, R.id.category_gz, "field 'categoryGz'");
    target.categoryGz = finder.castView(view, R.id.category_gz, "field 'categoryGz'");
    view = finder.findRequiredView(source, R.id.category_fg, "field 'categoryFg'");
    target.categoryFg = finder.castView(view, R.id.category_fg, "field 'categoryFg'");
    view = finder.findRequiredView(source, R.id.category_zjy, "field 'categoryZjy'");
    target.categoryZjy = finder.castView(view, R.id.category_zjy, "field 'categoryZjy'");
    view = finder.findRequiredView(source, R.id.category_cx, "field 'categoryCx'");
    target.categoryCx = finder.castView(view, R.id.category_cx, "field 'categoryCx'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  @Override public void unbind(T target) {
    // Runs from the activity's onDestroy; after this the fields are null and any later use of them
    // would throw.
    target.becomeAnswerer = null;
    target.categoryBy = null;
    target.categoryGz = null;
    target.categoryFg = null;
    target.categoryZjy = null;
    target.categoryCx = null;
    target.mBack = null;
  }
}
