/*
 * Connects the seventeen view fields of VehicleRecordDetailActivity to its layout and releases
 * them. bind looks each id up through the Finder as a required view, so a layout that lacks one of
 * these ids fails while binding, not later. Each view is then cast to the declared type of its
 * field, except the two separator lines, which are stored as plain View. The text "field 'x'"
 * passed with each lookup names the field in the failure message. unbind sets every field back to
 * null, so the activity must not touch these views once it has unbound.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VehicleRecordDetailActivity$$ViewBinder<T extends VehicleRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The view variable is reused for each lookup. The order of lookups does not matter, because
   * each id is found and assigned on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hphm_et, "field 'hphmEt'");
    target.hphmEt = finder.castView(view, R.id.hphm_et, "field 'hphmEt'");
    // The engine-number separator is assigned without castView because its field is a plain View;
    // the chassis-number separator below is handled the same way.
    view = finder.findRequiredView(source, R.id.fdjh_splite_line_view, "field 'fdjhSpliteLineView'");
    target.fdjhSpliteLineView = view;
    view = finder.findRequiredView(source, R.id.fdjh_ll, "field 'fdjhLl'");
    target.fdjhLl = finder.castView(view, R.id.fdjh_ll, "field 'fdjhLl'");
    view = finder.findRequiredView(source, R.id.cjh_splite_line_view, "field 'cjhSpliteLineView'");
    target.cjhSpliteLineView = view;
    view = finder.findRequiredView(source, R.id.cjh_ll, "field 'cjhLl'");
    target.cjhLl = finder.castView(view, R.id.cjh_ll, "field 'cjhLl'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.brand_icon_img, "field 'brandIconImg'");
    target.brandIconImg = finder.castView(view, R.id.brand_icon_img, "field 'brandIconImg'");
    view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
    target.brandTv = finder.castView(view, R.id.brand_tv, "field 'brandTv'");
    view = finder.findRequiredView(source, R.id.modify_brand_tv, "field 'modifyBrandTv'");
    target.modifyBrandTv = finder.castView(view, R.id.modify_brand_tv, "field 'modifyBrandTv'");
    view = finder.findRequiredView(source, R.id.hpzl_tv, "field 'hpzlTv'");
    target.hpzlTv = finder.castView(view, R.id.hpzl_tv, "field 'hpzlTv'");
    view = finder.findRequiredView(source, R.id.hpzl_ll, "field 'hpzlLl'");
    target.hpzlLl = finder.castView(view, R.id.hpzl_ll, "field 'hpzlLl'");
    view = finder.findRequiredView(source, R.id.fdjh_et, "field 'fdjhEt'");
    target.fdjhEt = finder.castView(view, R.id.fdjh_et, "field 'fdjhEt'");
    view = finder.findRequiredView(source, R.id.cjh_et, "field 'cjhEt'");
    target.cjhEt = finder.castView(view, R.id.cjh_et, "field 'cjhEt'");
    view = finder.findRequiredView(source, R.id.bxrq_tv, "field 'bxrqTv'");
    target.bxrqTv = finder.castView(view, R.id.bxrq_tv, "field 'bxrqTv'");
    view = finder.findRequiredView(source, R.id.scrq_tv, "field 'scrqTv'");
    target.scrqTv = finder.castView(view, R.id.scrq_tv, "field 'scrqTv'");
    view = finder.findRequiredView(source, R.id.save_modify_vehicle_info_btn, "field 'saveModifyVehicleInfoBtn'");
    target.saveModifyVehicleInfoBtn = finder.castView(view, R.id.save_modify_vehicle_info_btn, "field 'saveModifyVehicleInfoBtn'");
    view = finder.findRequiredView(source, R.id.delete_vehicle_record_tv, "field 'deleteVehicleRecordTv'");
    target.deleteVehicleRecordTv = finder.castView(view, R.id.delete_vehicle_record_tv, "field 'deleteVehicleRecordTv'");
  }

  /**
   * Clears exactly the fields that bind set, including both separators, so no bound view is kept
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.hphmEt = null;
    target.fdjhSpliteLineView = null;
    target.fdjhLl = null;
    target.cjhSpliteLineView = null;
    target.cjhLl = null;
    target.backImg = null;
    target.brandIconImg = null;
    target.brandTv = null;
    target.modifyBrandTv = null;
    target.hpzlTv = null;
    target.hpzlLl = null;
    target.fdjhEt = null;
    target.cjhEt = null;
    target.bxrqTv = null;
    target.scrqTv = null;
    target.saveModifyVehicleInfoBtn = null;
    target.deleteVehicleRecordTv = null;
  }
}
