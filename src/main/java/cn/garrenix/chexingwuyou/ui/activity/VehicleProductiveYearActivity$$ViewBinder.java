/*
 * Binds the activity's four views by id: bind looks up each view in the layout and assigns it to
 * the matching field, failing with an exception when an id is absent, and unbind clears the same
 * fields. ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy drive these two
 * methods.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VehicleProductiveYearActivity$$ViewBinder<T extends VehicleProductiveYearActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.brand_icon_img, "field 'brandIconImg'");
    target.brandIconImg = finder.castView(view, R.id.brand_icon_img, "field 'brandIconImg'");
    view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
    target.brandTv = finder.castView(view, R.id.brand_tv, "field 'brandTv'");
    view = finder.findRequiredView(source, R.id.vehicle_productive_year_lv, "field 'vehicleProductiveYearLv'");
    target.vehicleProductiveYearLv = finder.castView(view, R.id.vehicle_productive_year_lv, "field 'vehicleProductiveYearLv'");
  }

  /**
   * After this runs, any later access to these fields gets null.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.brandIconImg = null;
    target.brandTv = null;
    target.vehicleProductiveYearLv = null;
  }
}
