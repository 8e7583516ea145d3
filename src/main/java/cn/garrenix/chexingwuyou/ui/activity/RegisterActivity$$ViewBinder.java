/*
 * Connects RegisterActivity's eight @Bind fields to their views. bind looks up each id in the
 * source with findRequiredView and casts the view to the field's type. Passing the field
 * description means a missing id fails at bind time and names the field. unbind sets all eight
 * fields back to null, which RegisterActivity triggers from onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.sms_code_et, "field 'smsCodeEt'");
    target.smsCodeEt = finder.castView(view, R.id.sms_code_et, "field 'smsCodeEt'");
    view = finder.findRequiredView(source, R.id.get_sms_code_tv, "field 'getSmsCodeTv'");
    target.getSmsCodeTv = finder.castView(view, R.id.get_sms_code_tv, "field 'getSmsCodeTv'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.see_pwd_tb, "field 'seePwdTb'");
    target.seePwdTb = finder.castView(view, R.id.see_pwd_tb, "field 'seePwdTb'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.register_agreement_tv, "field 'registerAgreementTv'");
    target.registerAgreementTv = finder.castView(view, R.id.register_agreement_tv, "field 'registerAgreementTv'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.phoneEt = null;
    target.smsCodeEt = null;
    target.getSmsCodeTv = null;
    target.passwordEt = null;
    target.seePwdTb = null;
    target.registerBtn = null;
    target.registerAgreementTv = null;
  }
}
