/*
 * Fills PhoneBindActivity's five view fields from the layout and clears them again. bind looks up
 * each id in source with findRequiredView, passing the field name for its error text, then casts
 * the view to the field's type. unbind nulls the same fields, so code that runs later must
 * null-check them.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class PhoneBindActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.PhoneBindActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair repeats the lookup-then-cast for one id; a new field needs both lines and a
    // matching null in unbind.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.at_once_bind_phone_btn, "field 'atOnceBindPhoneBtn'");
    target.atOnceBindPhoneBtn = finder.castView(view, R.id.at_once_bind_phone_btn, "field 'atOnceBindPhoneBtn'");
    view = finder.findRequiredView(source, R.id.get_sms_code_tv, "field 'getSmsCodeTv'");
    target.getSmsCodeTv = finder.castView(view, R.id.get_sms_code_tv, "field 'getSmsCodeTv'");
    view = finder.findRequiredView(source, R.id.sms_code_et, "field 'smsCodeEt'");
    target.smsCodeEt = finder.castView(view, R.id.sms_code_et, "field 'smsCodeEt'");
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.phoneEt = null;
    target.atOnceBindPhoneBtn = null;
    target.getSmsCodeTv = null;
    target.smsCodeEt = null;
  }
}
