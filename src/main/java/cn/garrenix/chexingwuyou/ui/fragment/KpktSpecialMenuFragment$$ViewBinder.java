/*
 * Assigns six views from KpktSpecialMenuFragment's layout to the fragment's fields: the radio
 * group specialClassifyRg, the list specialClassifyListNcxrv, and two text-and-layout pairs for
 * the classify and list areas. bind looks up each id under source as a required view, so a layout
 * that lacks any of them fails when binding starts, not later. Each view is cast to the type of
 * the field it fills, so a mismatch between the layout's view class and the field shows up here as
 * a cast failure. unbind nulls the same six fields that bind set.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class KpktSpecialMenuFragment$$ViewBinder<T extends KpktSpecialMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.special_classify_rg, "field 'specialClassifyRg'");
    target.specialClassifyRg = finder.castView(view, R.id.special_classify_rg, "field 'specialClassifyRg'");
    view = finder.findRequiredView(source, R.id.special_classify_list_ncxrv, "field 'specialClassifyListNcxrv'");
    target.specialClassifyListNcxrv = finder.castView(view, R.id.special_classify_list_ncxrv, "field 'specialClassifyListNcxrv'");
    view = finder.findRequiredView(source, R.id.special_classify_empty_tv, "field 'specialClassifyEmptyTv'");
    target.specialClassifyEmptyTv = finder.castView(view, R.id.special_classify_empty_tv, "field 'specialClassifyEmptyTv'");
    view = finder.findRequiredView(source, R.id.special_classify_empty_ll, "field 'specialClassifyEmptyLl'");
    target.specialClassifyEmptyLl = finder.castView(view, R.id.special_classify_empty_ll, "field 'specialClassifyEmptyLl'");
    view = finder.findRequiredView(source, R.id.special_list_empty_tv, "field 'specialListEmptyTv'");
    target.specialListEmptyTv = finder.castView(view, R.id.special_list_empty_tv, "field 'specialListEmptyTv'");
    view = finder.findRequiredView(source, R.id.special_list_empty_ll, "field 'specialListEmptyLl'");
    target.specialListEmptyLl = finder.castView(view, R.id.special_list_empty_ll, "field 'specialListEmptyLl'");
  }

  /**
   * Must clear every field that bind assigns, so the fragment holds no views after
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.specialClassifyRg = null;
    target.specialClassifyListNcxrv = null;
    target.specialClassifyEmptyTv = null;
    target.specialClassifyEmptyLl = null;
    target.specialListEmptyTv = null;
    target.specialListEmptyLl = null;
  }
}
