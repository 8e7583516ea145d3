/*
 * Connects VehicleRecordActivity's four view fields to its layout by id and clears them again.
 * bind looks up each id as a required view and casts it to the field's type. unbind nulls all
 * four, which is what leaves refreshSrl null after onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VehicleRecordActivity$$ViewBinder<T extends VehicleRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.add_vehicle_ll, "field 'addVehicleLl'");
    target.addVehicleLl = finder.castView(view, R.id.add_vehicle_ll, "field 'addVehicleLl'");
    view = finder.findRequiredView(source, R.id.vehicle_record_lv, "field 'vehicleRecordLv'");
    target.vehicleRecordLv = finder.castView(view, R.id.vehicle_record_lv, "field 'vehicleRecordLv'");
    view = finder.findRequiredView(source, R.id.refresh_srl, "field 'refreshSrl'");
    target.refreshSrl = finder.castView(view, R.id.refresh_srl, "field 'refreshSrl'");
  }

  /**
   * Called from ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.addVehicleLl = null;
    target.vehicleRecordLv = null;
    target.refreshSrl = null;
  }
}
