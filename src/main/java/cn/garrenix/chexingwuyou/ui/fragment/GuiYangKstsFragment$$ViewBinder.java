/*
 * Connects the three views of GuiYangKstsFragment's layout to its fields. bind looks up each id in
 * the source view, casts it to the field's type and assigns it, and unbind sets the same three
 * fields back to null. ButterKnife calls bind when the fragment binds its inflated view and unbind
 * when it is unbound.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class GuiYangKstsFragment$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.fragment.GuiYangKstsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted field name goes
    // into that error.
    view = finder.findRequiredView(source, R.id.no_content, "field 'mNoContent'");
    target.mNoContent = (LinearLayout) finder.castView(view, R.id.no_content, "field 'mNoContent'");
    view = finder.findRequiredView(source, R.id.ksts_cl_list, "field 'mKstsClList'");
    target.mKstsClList = (ListView) finder.castView(view, R.id.ksts_cl_list, "field 'mKstsClList'");
    view = finder.findRequiredView(source, R.id.add_ksts_cl, "field 'mAddKstsCl'");
    target.mAddKstsCl = (LinearLayout) finder.castView(view, R.id.add_ksts_cl, "field 'mAddKstsCl'");
  }

  @Override
  public void unbind(T target) {
    target.mNoContent = null;
    target.mKstsClList = null;
    target.mAddKstsCl = null;
  }
}
