/*
 * Attaches each view field of a LoginActivity to the view with the matching layout id, and clears
 * those fields again on unbind. For each of the ten fields, bind first looks the view up as
 * required and then casts it to the field's declared type. If an id is missing or the widget has
 * the wrong type, the call fails with the quoted field name in the message instead of leaving the
 * field null. unbind sets the same ten fields back to null.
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup. Each find and cast pair must name the same id,
   * so the cast checks the view that was just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.see_pwd_tb, "field 'seePwdTb'");
    target.seePwdTb = finder.castView(view, R.id.see_pwd_tb, "field 'seePwdTb'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.register_tv, "field 'registerTv'");
    target.registerTv = finder.castView(view, R.id.register_tv, "field 'registerTv'");
    view = finder.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv'");
    target.forgetPasswordTv = finder.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'");
    // The last three pairs fill the third-party login images. Their ids end in _iv while the field
    // names end in Ib, so keep each id paired with its own field when editing.
    view = finder.findRequiredView(source, R.id.weixin_login_iv, "field 'weixinLoginIb'");
    target.weixinLoginIb = finder.castView(view, R.id.weixin_login_iv, "field 'weixinLoginIb'");
    view = finder.findRequiredView(source, R.id.qq_login_iv, "field 'qqLoginIb'");
    target.qqLoginIb = finder.castView(view, R.id.qq_login_iv, "field 'qqLoginIb'");
    view = finder.findRequiredView(source, R.id.weibo_login_iv, "field 'weiboLoginIb'");
    target.weiboLoginIb = finder.castView(view, R.id.weibo_login_iv, "field 'weiboLoginIb'");
  }

  /**
   * Nulls exactly the fields that bind set, so no view stays referenced after unbinding;
   * LoginActivity.onDestroy reaches this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.seePwdTb = null;
    target.loginBtn = null;
    target.registerTv = null;
    target.forgetPasswordTv = null;
    target.weixinLoginIb = null;
    target.qqLoginIb = null;
    target.weiboLoginIb = null;
  }
}
