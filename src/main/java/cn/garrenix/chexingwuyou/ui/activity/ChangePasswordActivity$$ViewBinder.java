/*
 * Wires the seven views of the ChangePasswordActivity layout into that activity's fields and
 * clears them again. bind looks up each view id on source through the Finder and casts it to the
 * field's type. unbind nulls the same seven fields so the activity no longer holds its views.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, so an id absent from the layout fails the whole
   * bind, and the quoted field description is used in that error. The same description goes to
   * castView for a type mismatch. Each look-up writes only its own field, so their order does not
   * matter.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_password_back, "field 'changePasswordBack'");
    target.changePasswordBack = finder.castView(view, R.id.change_password_back, "field 'changePasswordBack'");
    view = finder.findRequiredView(source, R.id.change_password_account, "field 'changePasswordAccount'");
    target.changePasswordAccount = finder.castView(view, R.id.change_password_account, "field 'changePasswordAccount'");
    view = finder.findRequiredView(source, R.id.change_password_old_password, "field 'changePasswordOldPassword'");
    target.changePasswordOldPassword = finder.castView(view, R.id.change_password_old_password, "field 'changePasswordOldPassword'");
    view = finder.findRequiredView(source, R.id.change_password_see_old_password, "field 'changePasswordSeeOldPassword'");
    target.changePasswordSeeOldPassword = finder.castView(view, R.id.change_password_see_old_password, "field 'changePasswordSeeOldPassword'");
    view = finder.findRequiredView(source, R.id.change_password_new_password, "field 'changePasswordNewPassword'");
    target.changePasswordNewPassword = finder.castView(view, R.id.change_password_new_password, "field 'changePasswordNewPassword'");
    view = finder.findRequiredView(source, R.id.change_password_see_new_password, "field 'changePasswordSeeNewPassword'");
    target.changePasswordSeeNewPassword = finder.castView(view, R.id.change_password_see_new_password, "field 'changePasswordSeeNewPassword'");
    view = finder.findRequiredView(source, R.id.change_password_btn, "field 'changePasswordBtn'");
    target.changePasswordBtn = finder.castView(view, R.id.change_password_btn, "field 'changePasswordBtn'");
  }

  /**
   * Must cover the same fields bind set; ChangePasswordActivity reaches it through
   * ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.changePasswordBack = null;
    target.changePasswordAccount = null;
    target.changePasswordOldPassword = null;
    target.changePasswordSeeOldPassword = null;
    target.changePasswordNewPassword = null;
    target.changePasswordSeeNewPassword = null;
    target.changePasswordBtn = null;
  }
}
