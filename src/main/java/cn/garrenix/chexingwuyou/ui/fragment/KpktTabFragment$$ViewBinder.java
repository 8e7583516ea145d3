/*
 * Looks up the four views of KpktTabFragment's layout by id and assigns them to its fields on
 * bind, then clears the same fields on unbind so the fragment keeps no view references once its
 * view goes away.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class KpktTabFragment$$ViewBinder<T extends KpktTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required, so a missing id fails with the quoted field name.
    // castView then casts it to the field's own type.
    View view;
    view = finder.findRequiredView(source, R.id.consult_rb, "field 'consultRb'");
    target.consultRb = finder.castView(view, R.id.consult_rb, "field 'consultRb'");
    view = finder.findRequiredView(source, R.id.special_rb, "field 'specialRb'");
    target.specialRb = finder.castView(view, R.id.special_rb, "field 'specialRb'");
    view = finder.findRequiredView(source, R.id.menu_rg, "field 'menuRg'");
    target.menuRg = finder.castView(view, R.id.menu_rg, "field 'menuRg'");
    view = finder.findRequiredView(source, R.id.menu_vp, "field 'menuVp'");
    target.menuVp = finder.castView(view, R.id.menu_vp, "field 'menuVp'");
  }

  @Override
  public void unbind(T target) {
    target.consultRb = null;
    target.specialRb = null;
    target.menuRg = null;
    target.menuVp = null;
  }
}
