/*
 * Fills the reset activity's view fields from its layout and clears them again. bind looks up each
 * id as a required view and casts it to the field's type, and the string names the field in the
 * error raised when a view is missing or has the wrong type. unbind sets every field to null,
 * which is why the countdown handlers test getSmsCodeTv before use.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.sms_code_et, "field 'smsCodeEt'");
    target.smsCodeEt = (EditText) finder.castView(view, R.id.sms_code_et, "field 'smsCodeEt'");
    view = finder.findRequiredView(source, R.id.get_sms_code_tv, "field 'getSmsCodeTv'");
    target.getSmsCodeTv = (TextView) finder.castView(view, R.id.get_sms_code_tv, "field 'getSmsCodeTv'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = (EditText) finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.see_pwd_tb, "field 'seePwdTb'");
    target.seePwdTb = (ToggleButton) finder.castView(view, R.id.see_pwd_tb, "field 'seePwdTb'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = (Button) finder.castView(view, R.id.ok_btn, "field 'okBtn'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroy; after it, any late callback sees null views.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.phoneEt = null;
    target.smsCodeEt = null;
    target.getSmsCodeTv = null;
    target.passwordEt = null;
    target.seePwdTb = null;
    target.okBtn = null;
  }
}
