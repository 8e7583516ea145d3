/*
 * Generated binder for PersonTabFragment. bind looks up 21 views in the inflated layout by id,
 * casts each to the declared type of its field and assigns it. unbind sets the same 21 fields back
 * to null. Each string argument names the field, and the finder uses it in the exception it raises
 * when a view is missing or has the wrong type.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class PersonTabFragment$$ViewBinder<T extends PersonTabFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any one of these ids makes bind fail at that id.
   * This binder sets no listeners: the fields are plain references, and any click handling is
   * wired by the fragment itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair below follows the same pattern: findRequiredView by id, then castView with the
    // same id and description to the field's declared type.
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.help, "field 'help'");
    target.help = finder.castView(view, R.id.help, "field 'help'");
    view = finder.findRequiredView(source, R.id.wallet_ll, "field 'walletLl'");
    target.walletLl = finder.castView(view, R.id.wallet_ll, "field 'walletLl'");
    view = finder.findRequiredView(source, R.id.personal_avatar, "field 'personalAvatar'");
    target.personalAvatar = finder.castView(view, R.id.personal_avatar, "field 'personalAvatar'");
    view = finder.findRequiredView(source, R.id.vip_ll, "field 'vipLl'");
    target.vipLl = finder.castView(view, R.id.vip_ll, "field 'vipLl'");
    view = finder.findRequiredView(source, R.id.personal_user_nickname, "field 'personalUserNickname'");
    target.personalUserNickname = finder.castView(view, R.id.personal_user_nickname, "field 'personalUserNickname'");
    // Here the field name differs from the id (messageFlagTv for personal_haveMessageFlag, and
    // below, personalMessageLl for personal_message), so renaming either side means checking the
    // other.
    view = finder.findRequiredView(source, R.id.personal_haveMessageFlag, "field 'messageFlagTv'");
    target.messageFlagTv = finder.castView(view, R.id.personal_haveMessageFlag, "field 'messageFlagTv'");
    view = finder.findRequiredView(source, R.id.personal_message, "field 'personalMessageLl'");
    target.personalMessageLl = finder.castView(view, R.id.personal_message, "field 'personalMessageLl'");
    view = finder.findRequiredView(source, R.id.account_ll, "field 'accountLl'");
    target.accountLl = finder.castView(view, R.id.account_ll, "field 'accountLl'");
    view = finder.findRequiredView(source, R.id.edit_user_info_ll, "field 'editUserInfoLl'");
    target.editUserInfoLl = finder.castView(view, R.id.edit_user_info_ll, "field 'editUserInfoLl'");
    view = finder.findRequiredView(source, R.id.account_vip_end_time_ll, "field 'accountVipEndTimeLl'");
    target.accountVipEndTimeLl = finder.castView(view, R.id.account_vip_end_time_ll, "field 'accountVipEndTimeLl'");
    view = finder.findRequiredView(source, R.id.account_vip_flag_img, "field 'accountVipFlagImg'");
    target.accountVipFlagImg = finder.castView(view, R.id.account_vip_flag_img, "field 'accountVipFlagImg'");
    view = finder.findRequiredView(source, R.id.vip_end_time_tv, "field 'vipEndTimeTv'");
    target.vipEndTimeTv = finder.castView(view, R.id.vip_end_time_tv, "field 'vipEndTimeTv'");
    view = finder.findRequiredView(source, R.id.vip_end_time_value_tv, "field 'vipEndTimeValueTv'");
    target.vipEndTimeValueTv = finder.castView(view, R.id.vip_end_time_value_tv, "field 'vipEndTimeValueTv'");
    view = finder.findRequiredView(source, R.id.vehicle_record_ll, "field 'vehicleRecordLl'");
    target.vehicleRecordLl = finder.castView(view, R.id.vehicle_record_ll, "field 'vehicleRecordLl'");
    view = finder.findRequiredView(source, R.id.become_answerer, "field 'becomeAnswerer'");
    target.becomeAnswerer = finder.castView(view, R.id.become_answerer, "field 'becomeAnswerer'");
    view = finder.findRequiredView(source, R.id.attention_ll, "field 'attentionLl'");
    target.attentionLl = finder.castView(view, R.id.attention_ll, "field 'attentionLl'");
    view = finder.findRequiredView(source, R.id.evaluate_ll, "field 'evaluateLl'");
    target.evaluateLl = finder.castView(view, R.id.evaluate_ll, "field 'evaluateLl'");
    view = finder.findRequiredView(source, R.id.wuyoukefu_chat, "field 'wuyoukefuChat'");
    target.wuyoukefuChat = finder.castView(view, R.id.wuyoukefu_chat, "field 'wuyoukefuChat'");
    view = finder.findRequiredView(source, R.id.account_answerer_tv, "field 'accountAnswererTv'");
    target.accountAnswererTv = finder.castView(view, R.id.account_answerer_tv, "field 'accountAnswererTv'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment keeps no view references after its
   * view is gone. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.setting = null;
    target.share = null;
    target.help = null;
    target.walletLl = null;
    target.personalAvatar = null;
    target.vipLl = null;
    target.personalUserNickname = null;
    target.messageFlagTv = null;
    target.personalMessageLl = null;
    target.accountLl = null;
    target.editUserInfoLl = null;
    target.accountVipEndTimeLl = null;
    target.accountVipFlagImg = null;
    target.vipEndTimeTv = null;
    target.vipEndTimeValueTv = null;
    target.vehicleRecordLl = null;
    target.becomeAnswerer = null;
    target.attentionLl = null;
    target.evaluateLl = null;
    target.wuyoukefuChat = null;
    target.accountAnswererTv = null;
  }
}
