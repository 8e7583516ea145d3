/*
 * Fills and clears the two view fields of the VehicleProductiveYearAdapter holder, using the same
 * ids as the displacement row. bind finds and casts each field, and unbind nulls each.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VehicleProductiveYearAdapter$ViewHolder$$ViewBinder<T extends VehicleProductiveYearAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a mismatched view type makes the lookup throw with the quoted field name.
    view = finder.findRequiredView(source, R.id.displacement_tv, "field 'displacementTv'");
    target.displacementTv = finder.castView(view, R.id.displacement_tv, "field 'displacementTv'");
    view = finder.findRequiredView(source, R.id.vehicle_displacement_ll, "field 'vehicleDisplacementLl'");
    target.vehicleDisplacementLl = finder.castView(view, R.id.vehicle_displacement_ll, "field 'vehicleDisplacementLl'");
  }

  @Override public void unbind(T target) {
    target.displacementTv = null;
    target.vehicleDisplacementLl = null;
  }
}
