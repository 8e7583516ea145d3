/*
 * Connects twelve views of the vehicle info screen, among them a list, a menu and its items, to
 * the fields of VehicleInfoActivity, and clears them again. bind finds each view by resource id in
 * source through the ButterKnife Finder, casts it to the field's type and assigns it. unbind nulls
 * the same twelve fields, so they hold views only between the two calls.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class VehicleInfoActivity$$ViewBinder<T extends VehicleInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes findRequiredView or castView fail with a
   * message naming the field, and no bindings after that point are made.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is filled from the view whose id is iv_break, so the field's declared type must
    // match that view.
    view = finder.findRequiredView(source, R.id.iv_break, "field 'backTV'");
    target.backTV = finder.castView(view, R.id.iv_break, "field 'backTV'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'menuLL'");
    target.menuLL = finder.castView(view, R.id.ll_menu, "field 'menuLL'");
    view = finder.findRequiredView(source, R.id.ll_vip, "field 'vipLL'");
    target.vipLL = finder.castView(view, R.id.ll_vip, "field 'vipLL'");
    view = finder.findRequiredView(source, R.id.lv_illegals, "field 'illegalsLV'");
    target.illegalsLV = finder.castView(view, R.id.lv_illegals, "field 'illegalsLV'");
    view = finder.findRequiredView(source, R.id.ll_illegalsIsEmpty, "field 'illegalsIsEmptyLL'");
    target.illegalsIsEmptyLL = finder.castView(view, R.id.ll_illegalsIsEmpty, "field 'illegalsIsEmptyLL'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'vipTV'");
    target.vipTV = finder.castView(view, R.id.tv_vip, "field 'vipTV'");
    view = finder.findRequiredView(source, R.id.ll_ui, "field 'uiLL'");
    target.uiLL = finder.castView(view, R.id.ll_ui, "field 'uiLL'");
    view = finder.findRequiredView(source, R.id.ll_menuVip, "field 'menuVipLL'");
    target.menuVipLL = finder.castView(view, R.id.ll_menuVip, "field 'menuVipLL'");
    view = finder.findRequiredView(source, R.id.ll_menuDelete, "field 'menuDeleteLL'");
    target.menuDeleteLL = finder.castView(view, R.id.ll_menuDelete, "field 'menuDeleteLL'");
    view = finder.findRequiredView(source, R.id.ll_menuUpdateVehicleInfo, "field 'menuUpdateVehicleInfoLL'");
    target.menuUpdateVehicleInfoLL = finder.castView(view, R.id.ll_menuUpdateVehicleInfo, "field 'menuUpdateVehicleInfoLL'");
    view = finder.findRequiredView(source, R.id.rl_menuView, "field 'menuViewRL'");
    target.menuViewRL = finder.castView(view, R.id.rl_menuView, "field 'menuViewRL'");
    view = finder.findRequiredView(source, R.id.tv_menuvip, "field 'menuvipTV'");
    target.menuvipTV = finder.castView(view, R.id.tv_menuvip, "field 'menuvipTV'");
  }

  /**
   * Nulls every field that bind set, so any code reading them after this call sees null.
   */
  @Override public void unbind(T target) {
    target.backTV = null;
    target.menuLL = null;
    target.vipLL = null;
    target.illegalsLV = null;
    target.illegalsIsEmptyLL = null;
    target.vipTV = null;
    target.uiLL = null;
    target.menuVipLL = null;
    target.menuDeleteLL = null;
    target.menuUpdateVehicleInfoLL = null;
    target.menuViewRL = null;
    target.menuvipTV = null;
  }
}
