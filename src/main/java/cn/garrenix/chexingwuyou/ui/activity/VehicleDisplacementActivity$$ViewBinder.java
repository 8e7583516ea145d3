/*
 * Connects the four views of a VehicleDisplacementActivity to its fields and clears them again.
 * bind finds each id in the source, casts the view to the field's type and assigns it, and unbind
 * nulls the same fields.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VehicleDisplacementActivity$$ViewBinder<T extends VehicleDisplacementActivity> implements ButterKnife.ViewBinder<T> {
    public VehicleDisplacementActivity$$ViewBinder() {
    }

    /**
     * A missing id or a wrong view type fails inside the finder, which reports the quoted field
     * name. The activity's fields are only usable after this has run.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.back_img, "field \'backImg\'");
        target.backImg = (ImageView)finder.castView(view, R.id.back_img, "field \'backImg\'");
        view = (View)finder.findRequiredView(source, R.id.brand_icon_img, "field \'brandIconImg\'");
        target.brandIconImg = (ImageView)finder.castView(view, R.id.brand_icon_img, "field \'brandIconImg\'");
        view = (View)finder.findRequiredView(source, R.id.brand_tv, "field \'brandTv\'");
        target.brandTv = (TextView)finder.castView(view, R.id.brand_tv, "field \'brandTv\'");
        view = (View)finder.findRequiredView(source, R.id.vehicle_displacement_lv, "field \'vehicleDisplacementLv\'");
        target.vehicleDisplacementLv = (ListView)finder.castView(view, R.id.vehicle_displacement_lv, "field \'vehicleDisplacementLv\'");
    }

    /**
     * Clears exactly the four fields that bind assigns, so the target stops holding views after it
     * is unbound.
     */
    public void unbind(T target) {
        target.backImg = null;
        target.brandIconImg = null;
        target.brandTv = null;
        target.vehicleDisplacementLv = null;
    }
}
