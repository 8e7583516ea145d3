/*
 * Connects the views of ExpertListActivity's layout to its annotated fields;
 * ButterKnife.bind(this) in onCreate fills them through bind, and unbind in onDestroy clears them.
 * Each field's id and type must match the layout, or binding fails when the screen opens.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class ExpertListActivity$$ViewBinder<T extends ExpertListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout has no view with this id; the quoted
        // field name appears in that error message.
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        // castView casts the found view to the field's declared type, so a wrong widget type in
        // the layout fails here rather than later.
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.vehicle_info_tv, "field 'vehicleInfoTv'");
        target.vehicleInfoTv = finder.castView(view, R.id.vehicle_info_tv, "field 'vehicleInfoTv'");
        view = finder.findRequiredView(source, R.id.account_user_icon_img, "field 'accountUserIconImg'");
        target.accountUserIconImg = finder.castView(view, R.id.account_user_icon_img, "field 'accountUserIconImg'");
        view = finder.findRequiredView(source, R.id.generalize_tv, "field 'generalizeTv'");
        target.generalizeTv = finder.castView(view, R.id.generalize_tv, "field 'generalizeTv'");
        view = finder.findRequiredView(source, R.id.information_costs_tv, "field 'informationCostsTv'");
        target.informationCostsTv = finder.castView(view, R.id.information_costs_tv, "field 'informationCostsTv'");
        view = finder.findRequiredView(source, R.id.choose_person_tv, "field 'choosePersonTv'");
        target.choosePersonTv = finder.castView(view, R.id.choose_person_tv, "field 'choosePersonTv'");
        view = finder.findRequiredView(source, R.id.expert_list_lv, "field 'expertListLv'");
        target.expertListLv = finder.castView(view, R.id.expert_list_lv, "field 'expertListLv'");
        view = finder.findRequiredView(source, R.id.free_charge_ask_question_ll, "field 'freeChargeAskQuestionLl'");
        target.freeChargeAskQuestionLl = finder.castView(view, R.id.free_charge_ask_question_ll, "field 'freeChargeAskQuestionLl'");
        view = finder.findRequiredView(source, R.id.free_ask_question_cb, "field 'freeAskQuestionCb'");
        target.freeAskQuestionCb = finder.castView(view, R.id.free_ask_question_cb, "field 'freeAskQuestionCb'");
        view = finder.findRequiredView(source, R.id.ask_question_tv, "field 'askQuestionTv'");
        target.askQuestionTv = finder.castView(view, R.id.ask_question_tv, "field 'askQuestionTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to its views after destruction; any
        // code that still runs afterwards must check for null, as checkBoxOnClickListener does.
        target.backImg = null;
        target.vehicleInfoTv = null;
        target.accountUserIconImg = null;
        target.generalizeTv = null;
        target.informationCostsTv = null;
        target.choosePersonTv = null;
        target.expertListLv = null;
        target.freeChargeAskQuestionLl = null;
        target.freeAskQuestionCb = null;
        target.askQuestionTv = null;
    }
}
