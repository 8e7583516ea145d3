/*
 * Connects SettingActivity's annotated fields to views in the source and later clears them. bind
 * looks each id up with findRequiredView and casts it with castView, passing a label that names
 * the field, so a missing id or wrong widget type fails with that field named. unbind sets the
 * same eight fields to null. SettingActivity calls bind after setContentView and unbind in
 * onDestroy, so the fields are non-null only between those calls.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Lookups run in field order, and a layout lacking any one of these ids stops the bind at that
   * field with an exception.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.setting_change_password, "field 'settingChangePassword'");
    target.settingChangePassword = (LinearLayout) finder.castView(view, R.id.setting_change_password, "field 'settingChangePassword'");
    view = finder.findRequiredView(source, R.id.setting_user_agreement, "field 'settingUserAgreement'");
    target.settingUserAgreement = (LinearLayout) finder.castView(view, R.id.setting_user_agreement, "field 'settingUserAgreement'");
    view = finder.findRequiredView(source, R.id.setting_comment, "field 'settingComment'");
    target.settingComment = (LinearLayout) finder.castView(view, R.id.setting_comment, "field 'settingComment'");
    view = finder.findRequiredView(source, R.id.setting_clean_cache, "field 'settingCleanCache'");
    target.settingCleanCache = (LinearLayout) finder.castView(view, R.id.setting_clean_cache, "field 'settingCleanCache'");
    view = finder.findRequiredView(source, R.id.setting_about_us, "field 'settingAboutUs'");
    target.settingAboutUs = (LinearLayout) finder.castView(view, R.id.setting_about_us, "field 'settingAboutUs'");
    view = finder.findRequiredView(source, R.id.setting_exit, "field 'settingExit'");
    target.settingExit = (LinearLayout) finder.castView(view, R.id.setting_exit, "field 'settingExit'");
    view = finder.findRequiredView(source, R.id.cache_size, "field 'cacheSize'");
    target.cacheSize = (TextView) finder.castView(view, R.id.cache_size, "field 'cacheSize'");
  }

  /**
   * Only the references are dropped; the listeners set in initClick stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.settingChangePassword = null;
    target.settingUserAgreement = null;
    target.settingComment = null;
    target.settingCleanCache = null;
    target.settingAboutUs = null;
    target.settingExit = null;
    target.cacheSize = null;
  }
}
