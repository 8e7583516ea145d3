/*
 * Connects PayFineActivity's fields to the views of its fine-payment form. These include the
 * penalty-number input and scan icon, the deal-time chooser, the photo area, and the name, phone
 * and amount inputs. The agreement checkbox and next-step button are bound too. bind runs each
 * lookup in order and casts the view to the field's type, and unbind nulls the same seventeen
 * fields. No listeners are set here, so all input handling has to be wired by the activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class PayFineActivity$$ViewBinder<T extends PayFineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from the layout, findRequiredView fails with this description and bind
    // stops, leaving every later field null.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    // Field names differ from resource ids here: tv_forget_penalty_number binds
    // forgetPenaltyNumberTV. Renaming either side means updating both the id reference and the
    // description string.
    view = finder.findRequiredView(source, R.id.tv_forget_penalty_number, "field 'forgetPenaltyNumberTV'");
    target.forgetPenaltyNumberTV = finder.castView(view, R.id.tv_forget_penalty_number, "field 'forgetPenaltyNumberTV'");
    view = finder.findRequiredView(source, R.id.tv_buy_vip, "field 'buyVipTV'");
    target.buyVipTV = finder.castView(view, R.id.tv_buy_vip, "field 'buyVipTV'");
    view = finder.findRequiredView(source, R.id.ll_penalty_number, "field 'penaltyNumberLL'");
    target.penaltyNumberLL = finder.castView(view, R.id.ll_penalty_number, "field 'penaltyNumberLL'");
    view = finder.findRequiredView(source, R.id.tv_calculation_znj, "field 'calculationZnjTV'");
    target.calculationZnjTV = finder.castView(view, R.id.tv_calculation_znj, "field 'calculationZnjTV'");
    view = finder.findRequiredView(source, R.id.tv_pay_remind, "field 'payRemindTV'");
    target.payRemindTV = finder.castView(view, R.id.tv_pay_remind, "field 'payRemindTV'");
    // castView converts to the field's declared type, so a layout view whose class does not match
    // that type makes binding fail.
    view = finder.findRequiredView(source, R.id.remind, "field 'remind'");
    target.remind = finder.castView(view, R.id.remind, "field 'remind'");
    view = finder.findRequiredView(source, R.id.iv_remind, "field 'remindIV'");
    target.remindIV = finder.castView(view, R.id.iv_remind, "field 'remindIV'");
    view = finder.findRequiredView(source, R.id.iv_scan_code, "field 'scanCodeIV'");
    target.scanCodeIV = finder.castView(view, R.id.iv_scan_code, "field 'scanCodeIV'");
    view = finder.findRequiredView(source, R.id.et_input_penaltyNum, "field 'inputPenaltyNumET'");
    target.inputPenaltyNumET = finder.castView(view, R.id.et_input_penaltyNum, "field 'inputPenaltyNumET'");
    view = finder.findRequiredView(source, R.id.tv_choice_deal_time, "field 'choiceDealTimeTV'");
    target.choiceDealTimeTV = finder.castView(view, R.id.tv_choice_deal_time, "field 'choiceDealTimeTV'");
    view = finder.findRequiredView(source, R.id.ll_penalty_photo, "field 'penaltyPhotoLL'");
    target.penaltyPhotoLL = finder.castView(view, R.id.ll_penalty_photo, "field 'penaltyPhotoLL'");
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'nextStepTV'");
    target.nextStepTV = finder.castView(view, R.id.tv_next_step, "field 'nextStepTV'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'nameET'");
    target.nameET = finder.castView(view, R.id.et_name, "field 'nameET'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'phoneNumET'");
    target.phoneNumET = finder.castView(view, R.id.et_phone_num, "field 'phoneNumET'");
    view = finder.findRequiredView(source, R.id.et_pay_money, "field 'payMoneyET'");
    target.payMoneyET = finder.castView(view, R.id.et_pay_money, "field 'payMoneyET'");
    // Last field bound; unbind below clears the same set, so adding a field means adding it in
    // both places.
    view = finder.findRequiredView(source, R.id.cb_agree_agreement, "field 'agreeAgreementCB'");
    target.agreeAgreementCB = finder.castView(view, R.id.cb_agree_agreement, "field 'agreeAgreementCB'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every field is null, so the activity must not touch them once it has unbound.
    target.backImg = null;
    target.forgetPenaltyNumberTV = null;
    target.buyVipTV = null;
    target.penaltyNumberLL = null;
    target.calculationZnjTV = null;
    target.payRemindTV = null;
    target.remind = null;
    target.remindIV = null;
    target.scanCodeIV = null;
    target.inputPenaltyNumET = null;
    target.choiceDealTimeTV = null;
    target.penaltyPhotoLL = null;
    target.nextStepTV = null;
    target.nameET = null;
    target.phoneNumET = null;
    target.payMoneyET = null;
    target.agreeAgreementCB = null;
  }
}
