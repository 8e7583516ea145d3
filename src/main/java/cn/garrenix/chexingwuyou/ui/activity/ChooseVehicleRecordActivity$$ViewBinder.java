/*
 * Generated ButterKnife binder for ChooseVehicleRecordActivity: bind looks up back_img,
 * vehicle_record_lv and skip_tv in the source and casts each into its field, and unbind nulls the
 * same fields again.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class ChooseVehicleRecordActivity$$ViewBinder<T extends ChooseVehicleRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so bind
    // never leaves these fields null.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.vehicle_record_lv, "field 'vehicleRecordLv'");
    target.vehicleRecordLv = finder.castView(view, R.id.vehicle_record_lv, "field 'vehicleRecordLv'");
    view = finder.findRequiredView(source, R.id.skip_tv, "field 'skipTv'");
    target.skipTv = finder.castView(view, R.id.skip_tv, "field 'skipTv'");
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.vehicleRecordLv = null;
    target.skipTv = null;
  }
}
