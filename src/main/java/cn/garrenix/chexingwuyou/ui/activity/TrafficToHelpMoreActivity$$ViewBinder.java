/*
 * Connects the activity's annotated fields to views in its layout: bind looks each id up as a
 * required view and casts it to the field's type, with the quoted text naming the field in any
 * error, and unbind sets the same four fields back to null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class TrafficToHelpMoreActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.TrafficToHelpMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.traffic_ncxrv, "field 'trafficNcxrv'");
    target.trafficNcxrv = finder.castView(view, R.id.traffic_ncxrv, "field 'trafficNcxrv'");
    view = finder.findRequiredView(source, R.id.traffic_empty_tv, "field 'trafficEmptyTv'");
    target.trafficEmptyTv = finder.castView(view, R.id.traffic_empty_tv, "field 'trafficEmptyTv'");
    view = finder.findRequiredView(source, R.id.traffic_empty_ll, "field 'trafficEmptyLl'");
    target.trafficEmptyLl = finder.castView(view, R.id.traffic_empty_ll, "field 'trafficEmptyLl'");
  }

  /**
   * After this runs, the activity's null checks on these fields are what keep late callbacks from
   * touching views.
   */
  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.trafficNcxrv = null;
    target.trafficEmptyTv = null;
    target.trafficEmptyLl = null;
  }
}
