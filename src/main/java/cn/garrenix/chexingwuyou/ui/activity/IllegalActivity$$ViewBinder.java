/*
 * Binds views from an inflated layout to fields of an IllegalActivity or a subclass of it, and
 * later clears those fields. bind looks up each view by resource id through the ButterKnife Finder
 * and casts it to the type of the matching field. unbind sets the same fields back to null. bind
 * must run before any of these fields are read, and after unbind the fields no longer point at the
 * views.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * The type parameter lets one binder fill the fields of IllegalActivity and of any subclass of it.
 */
public class IllegalActivity$$ViewBinder<T extends IllegalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error when the id is missing from source, and the
   * quoted field name is used in that error message, so a renamed layout id stops binding at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_illegalsRecord, "field 'illegalsRecordLV'");
    target.illegalsRecordLV = finder.castView(view, R.id.lv_illegalsRecord, "field 'illegalsRecordLV'");
    // The result goes into the field with no castView, so that field holds a plain View.
    view = finder.findRequiredView(source, R.id.illegalsRecordIsEmpty, "field 'illegalsRecordIsEmptyView'");
    target.illegalsRecordIsEmptyView = view;
    view = finder.findRequiredView(source, R.id.queryIllegals, "field 'queryIllegalsLL'");
    target.queryIllegalsLL = finder.castView(view, R.id.queryIllegals, "field 'queryIllegalsLL'");
    view = finder.findRequiredView(source, R.id.message_img, "field 'messageImg'");
    target.messageImg = finder.castView(view, R.id.message_img, "field 'messageImg'");
    view = finder.findRequiredView(source, R.id.jtBang, "field 'jtBang'");
    target.jtBang = finder.castView(view, R.id.jtBang, "field 'jtBang'");
    view = finder.findRequiredView(source, R.id.myIllegal, "field 'myIllegal'");
    target.myIllegal = finder.castView(view, R.id.myIllegal, "field 'myIllegal'");
    view = finder.findRequiredView(source, R.id.whxx, "field 'whxx'");
    target.whxx = finder.castView(view, R.id.whxx, "field 'whxx'");
    view = finder.findRequiredView(source, R.id.routeNavi, "field 'routeNavi'");
    target.routeNavi = finder.castView(view, R.id.routeNavi, "field 'routeNavi'");
    view = finder.findRequiredView(source, R.id.moreServices, "field 'moreServices'");
    target.moreServices = finder.castView(view, R.id.moreServices, "field 'moreServices'");
    view = finder.findRequiredView(source, R.id.tv_haveMessageFlag, "field 'haveMessageFlagTV'");
    target.haveMessageFlagTV = finder.castView(view, R.id.tv_haveMessageFlag, "field 'haveMessageFlagTV'");
    view = finder.findRequiredView(source, R.id.changePhone, "field 'changePhone'");
    target.changePhone = finder.castView(view, R.id.changePhone, "field 'changePhone'");
    view = finder.findRequiredView(source, R.id.add_new_car, "field 'addNewCar'");
    target.addNewCar = finder.castView(view, R.id.add_new_car, "field 'addNewCar'");
    view = finder.findRequiredView(source, R.id.ll_add_vehicle_illegal, "field 'addVehicleIllegalLL'");
    target.addVehicleIllegalLL = finder.castView(view, R.id.ll_add_vehicle_illegal, "field 'addVehicleIllegalLL'");
    view = finder.findRequiredView(source, R.id.illegal_fragment_djfk, "field 'illegalFragmentDjfk'");
    target.illegalFragmentDjfk = finder.castView(view, R.id.illegal_fragment_djfk, "field 'illegalFragmentDjfk'");
    // When adding a binding here, add the matching null assignment to unbind so the two lists stay
    // in step.
    view = finder.findRequiredView(source, R.id.iv_break, "field 'breakIV'");
    target.breakIV = finder.castView(view, R.id.iv_break, "field 'breakIV'");
  }

  /**
   * Sets every field filled by bind back to null, in the same order, so the target keeps no
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.illegalsRecordLV = null;
    target.illegalsRecordIsEmptyView = null;
    target.queryIllegalsLL = null;
    target.messageImg = null;
    target.jtBang = null;
    target.myIllegal = null;
    target.whxx = null;
    target.routeNavi = null;
    target.moreServices = null;
    target.haveMessageFlagTV = null;
    target.changePhone = null;
    target.addNewCar = null;
    target.addVehicleIllegalLL = null;
    target.illegalFragmentDjfk = null;
    target.breakIV = null;
  }
}
