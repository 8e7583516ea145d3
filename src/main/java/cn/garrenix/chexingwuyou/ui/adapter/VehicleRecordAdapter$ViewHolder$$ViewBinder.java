/*
 * Binds the ten view fields of VehicleRecordAdapter.ViewHolder from a row layout and clears them
 * again. ButterKnife uses this class when ViewHolder's constructor calls ButterKnife.bind. Each
 * field is looked up by its R.id and cast to the field's declared type.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;

public class VehicleRecordAdapter$ViewHolder$$ViewBinder<T extends VehicleRecordAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls finds a required view and then casts it to the holder field's type. The
     * quoted string names the field in the error that ButterKnife raises when the id is missing
     * from the layout or the view has the wrong type. Because every lookup is required, the row
     * layout must contain all ten ids.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.menu_img, "field 'menuImg'");
        target.menuImg = finder.castView(view, R.id.menu_img, "field 'menuImg'");
        view = finder.findRequiredView(source, R.id.car_logo_img, "field 'carLogoImg'");
        target.carLogoImg = finder.castView(view, R.id.car_logo_img, "field 'carLogoImg'");
        view = finder.findRequiredView(source, R.id.hphm_tv, "field 'hphmTv'");
        target.hphmTv = finder.castView(view, R.id.hphm_tv, "field 'hphmTv'");
        view = finder.findRequiredView(source, R.id.vehicle_logo_ll, "field 'vehicleLogoLl'");
        target.vehicleLogoLl = finder.castView(view, R.id.vehicle_logo_ll, "field 'vehicleLogoLl'");
        view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
        target.brandTv = finder.castView(view, R.id.brand_tv, "field 'brandTv'");
        view = finder.findRequiredView(source, R.id.series_tv, "field 'seriesTv'");
        target.seriesTv = finder.castView(view, R.id.series_tv, "field 'seriesTv'");
        view = finder.findRequiredView(source, R.id.displacement_tv, "field 'displacementTv'");
        target.displacementTv = finder.castView(view, R.id.displacement_tv, "field 'displacementTv'");
        view = finder.findRequiredView(source, R.id.productive_year_tv, "field 'productiveYearTv'");
        target.productiveYearTv = finder.castView(view, R.id.productive_year_tv, "field 'productiveYearTv'");
        view = finder.findRequiredView(source, R.id.set_vehicle_info_tv, "field 'setVehicleInfoTv'");
        target.setVehicleInfoTv = finder.castView(view, R.id.set_vehicle_info_tv, "field 'setVehicleInfoTv'");
        view = finder.findRequiredView(source, R.id.vehicle_info_ll, "field 'vehicleInfoLl'");
        target.vehicleInfoLl = finder.castView(view, R.id.vehicle_info_ll, "field 'vehicleInfoLl'");
    }

    /**
     * Nulls every field that bind set, so the holder no longer references the row's views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.menuImg = null;
        target.carLogoImg = null;
        target.hphmTv = null;
        target.vehicleLogoLl = null;
        target.brandTv = null;
        target.seriesTv = null;
        target.displacementTv = null;
        target.productiveYearTv = null;
        target.setVehicleInfoTv = null;
        target.vehicleInfoLl = null;
    }
}
