/*
 * Binds CarLogoModifyActivity's seventeen view fields to their layout ids and clears them in
 * unbind. Each findRequiredView looks the id up in source and fails, quoting the field name, if
 * the layout lacks it. castView then casts the found view to the field's declared type, so a type
 * that does not match the layout also fails at bind time. The pairs do not depend on each other,
 * so their order has no effect.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class CarLogoModifyActivity$$ViewBinder<T extends CarLogoModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name backTV differs from the id tv_back; the quoted string names the field, so
    // that is what a failure message shows.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTV'");
    target.backTV = finder.castView(view, R.id.tv_back, "field 'backTV'");
    view = finder.findRequiredView(source, R.id.hi_carLogoIcon, "field 'carLogoIconHI'");
    target.carLogoIconHI = finder.castView(view, R.id.hi_carLogoIcon, "field 'carLogoIconHI'");
    view = finder.findRequiredView(source, R.id.tv_modifyIcon, "field 'modifyIconTV'");
    target.modifyIconTV = finder.castView(view, R.id.tv_modifyIcon, "field 'modifyIconTV'");
    view = finder.findRequiredView(source, R.id.tv_bxrq, "field 'bxrqTV'");
    target.bxrqTV = finder.castView(view, R.id.tv_bxrq, "field 'bxrqTV'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'saveTV'");
    target.saveTV = finder.castView(view, R.id.tv_save, "field 'saveTV'");
    // The views from here to iv_delete_vehicle are bound the same way; a view added to the
    // activity needs a matching pair here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.ll_gps, "field 'gpsLL'");
    target.gpsLL = finder.castView(view, R.id.ll_gps, "field 'gpsLL'");
    view = finder.findRequiredView(source, R.id.ll_ksts, "field 'kstsLL'");
    target.kstsLL = finder.castView(view, R.id.ll_ksts, "field 'kstsLL'");
    view = finder.findRequiredView(source, R.id.ll_jtb, "field 'jtbLL'");
    target.jtbLL = finder.castView(view, R.id.ll_jtb, "field 'jtbLL'");
    view = finder.findRequiredView(source, R.id.ll_changePhone, "field 'changePhoneLL'");
    target.changePhoneLL = finder.castView(view, R.id.ll_changePhone, "field 'changePhoneLL'");
    view = finder.findRequiredView(source, R.id.ll_bxrq, "field 'bxrqLL'");
    target.bxrqLL = finder.castView(view, R.id.ll_bxrq, "field 'bxrqLL'");
    view = finder.findRequiredView(source, R.id.iv_setBxrq, "field 'setBxrqIV'");
    target.setBxrqIV = finder.castView(view, R.id.iv_setBxrq, "field 'setBxrqIV'");
    view = finder.findRequiredView(source, R.id.tv_hphm, "field 'hphmTV'");
    target.hphmTV = finder.castView(view, R.id.tv_hphm, "field 'hphmTV'");
    view = finder.findRequiredView(source, R.id.tv_hpzl, "field 'hpzlTV'");
    target.hpzlTV = finder.castView(view, R.id.tv_hpzl, "field 'hpzlTV'");
    view = finder.findRequiredView(source, R.id.tv_fdjh_or_cjh, "field 'fdjhOrCjhTV'");
    target.fdjhOrCjhTV = finder.castView(view, R.id.tv_fdjh_or_cjh, "field 'fdjhOrCjhTV'");
    view = finder.findRequiredView(source, R.id.tv_fdjh_or_cjh_value, "field 'fdjhOrCjhValueTV'");
    target.fdjhOrCjhValueTV = finder.castView(view, R.id.tv_fdjh_or_cjh_value, "field 'fdjhOrCjhValueTV'");
    view = finder.findRequiredView(source, R.id.tv_scrq, "field 'scrqTV'");
    target.scrqTV = finder.castView(view, R.id.tv_scrq, "field 'scrqTV'");
    view = finder.findRequiredView(source, R.id.iv_delete_vehicle, "field 'deleteVehicleIV'");
    target.deleteVehicleIV = finder.castView(view, R.id.iv_delete_vehicle, "field 'deleteVehicleIV'");
  }

  /**
   * Clears each of the seventeen fields so the activity holds no views after unbinding; any field
   * added to bind must be cleared here too.
   */
  @Override public void unbind(T target) {
    target.backTV = null;
    target.carLogoIconHI = null;
    target.modifyIconTV = null;
    target.bxrqTV = null;
    target.saveTV = null;
    target.gpsLL = null;
    target.kstsLL = null;
    target.jtbLL = null;
    target.changePhoneLL = null;
    target.bxrqLL = null;
    target.setBxrqIV = null;
    target.hphmTV = null;
    target.hpzlTV = null;
    target.fdjhOrCjhTV = null;
    target.fdjhOrCjhValueTV = null;
    target.scrqTV = null;
    target.deleteVehicleIV = null;
  }
}
