/*
 * Fills the three view fields of a VehicleBrandSearchAdapter row holder and clears them. bind
 * finds each id in the row and casts it to the field's type, and unbind nulls each field so the
 * holder no longer references the row.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VehicleBrandSearchAdapter$ViewHolder$$ViewBinder<T extends VehicleBrandSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of the wrong type, makes the lookup throw an exception naming the
    // quoted field.
    view = finder.findRequiredView(source, R.id.brand_icon_img, "field 'brandIconImg'");
    target.brandIconImg = finder.castView(view, R.id.brand_icon_img, "field 'brandIconImg'");
    view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
    target.brandTv = finder.castView(view, R.id.brand_tv, "field 'brandTv'");
    view = finder.findRequiredView(source, R.id.brand_info_ll, "field 'brandInfoLl'");
    target.brandInfoLl = finder.castView(view, R.id.brand_info_ll, "field 'brandInfoLl'");
  }

  @Override public void unbind(T target) {
    target.brandIconImg = null;
    target.brandTv = null;
    target.brandInfoLl = null;
  }
}
