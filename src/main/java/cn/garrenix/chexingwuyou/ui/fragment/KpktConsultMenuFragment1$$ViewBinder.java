/*
 * Assigns six views from KpktConsultMenuFragment1's layout to the fragment's fields: the radio
 * group consultClassifyRg, the list consultClassifyListNcxrv, and two text-and-layout pairs for
 * the classify and list areas. bind looks up each id under source as a required view, so a layout
 * that lacks any of them fails when binding starts, not later. Each view is cast to the type of
 * the field it fills, so a mismatch between the layout's view class and the field shows up here as
 * a cast failure. unbind nulls the same six fields that bind set.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class KpktConsultMenuFragment1$$ViewBinder<T extends KpktConsultMenuFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consult_classify_rg, "field 'consultClassifyRg'");
    target.consultClassifyRg = finder.castView(view, R.id.consult_classify_rg, "field 'consultClassifyRg'");
    view = finder.findRequiredView(source, R.id.consult_classify_list_ncxrv, "field 'consultClassifyListNcxrv'");
    target.consultClassifyListNcxrv = finder.castView(view, R.id.consult_classify_list_ncxrv, "field 'consultClassifyListNcxrv'");
    view = finder.findRequiredView(source, R.id.consult_classify_empty_tv, "field 'consultClassifyEmptyTv'");
    target.consultClassifyEmptyTv = finder.castView(view, R.id.consult_classify_empty_tv, "field 'consultClassifyEmptyTv'");
    view = finder.findRequiredView(source, R.id.consult_classify_empty_ll, "field 'consultClassifyEmptyLl'");
    target.consultClassifyEmptyLl = finder.castView(view, R.id.consult_classify_empty_ll, "field 'consultClassifyEmptyLl'");
    view = finder.findRequiredView(source, R.id.consult_list_empty_tv, "field 'consultListEmptyTv'");
    target.consultListEmptyTv = finder.castView(view, R.id.consult_list_empty_tv, "field 'consultListEmptyTv'");
    view = finder.findRequiredView(source, R.id.consult_list_empty_ll, "field 'consultListEmptyLl'");
    target.consultListEmptyLl = finder.castView(view, R.id.consult_list_empty_ll, "field 'consultListEmptyLl'");
  }

  /**
   * Must clear every field that bind assigns, so the fragment holds no views after
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.consultClassifyRg = null;
    target.consultClassifyListNcxrv = null;
    target.consultClassifyEmptyTv = null;
    target.consultClassifyEmptyLl = null;
    target.consultListEmptyTv = null;
    target.consultListEmptyLl = null;
  }
}
