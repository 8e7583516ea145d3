/*
 * Fills the view fields of ChooseVehicleRecordAdapter.ViewHolder from a row and clears them again,
 * using ButterKnife's Finder. bind looks up each id with findRequiredView, which throws with the
 * field name in its message if the id is missing. It then casts the view to the field's type with
 * castView. unbind sets the same ten fields to null so the holder no longer refers to those views.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class ChooseVehicleRecordAdapter$ViewHolder$$ViewBinder<T extends ChooseVehicleRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids are looked up in this order, so when several are missing, the first one in this list
   * is the one reported.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_img, "field 'menuImg'");
    target.menuImg = (ImageView) finder.castView(view, R.id.menu_img, "field 'menuImg'");
    view = finder.findRequiredView(source, R.id.car_logo_img, "field 'carLogoImg'");
    target.carLogoImg = (ImageView) finder.castView(view, R.id.car_logo_img, "field 'carLogoImg'");
    view = finder.findRequiredView(source, R.id.hphm_tv, "field 'hphmTv'");
    target.hphmTv = (TextView) finder.castView(view, R.id.hphm_tv, "field 'hphmTv'");
    view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
    target.brandTv = (TextView) finder.castView(view, R.id.brand_tv, "field 'brandTv'");
    view = finder.findRequiredView(source, R.id.series_tv, "field 'seriesTv'");
    target.seriesTv = (TextView) finder.castView(view, R.id.series_tv, "field 'seriesTv'");
    view = finder.findRequiredView(source, R.id.displacement_tv, "field 'displacementTv'");
    target.displacementTv = (TextView) finder.castView(view, R.id.displacement_tv, "field 'displacementTv'");
    view = finder.findRequiredView(source, R.id.productive_year_tv, "field 'productiveYearTv'");
    target.productiveYearTv = (TextView) finder.castView(view, R.id.productive_year_tv, "field 'productiveYearTv'");
    view = finder.findRequiredView(source, R.id.set_vehicle_info_tv, "field 'setVehicleInfoTv'");
    target.setVehicleInfoTv = (TextView) finder.castView(view, R.id.set_vehicle_info_tv, "field 'setVehicleInfoTv'");
    // spliteLineView is declared as a plain View, so it is assigned without a castView call.
    view = finder.findRequiredView(source, R.id.splite_line_view, "field 'spliteLineView'");
    target.spliteLineView = view;
    view = finder.findRequiredView(source, R.id.list_view_item_rl, "field 'listViewItemRl'");
    target.listViewItemRl = (RelativeLayout) finder.castView(view, R.id.list_view_item_rl, "field 'listViewItemRl'");
  }

  /**
   * After unbind, any use of these fields on the target sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.menuImg = null;
    target.carLogoImg = null;
    target.hphmTv = null;
    target.brandTv = null;
    target.seriesTv = null;
    target.displacementTv = null;
    target.productiveYearTv = null;
    target.setVehicleInfoTv = null;
    target.spliteLineView = null;
    target.listViewItemRl = null;
  }
}
