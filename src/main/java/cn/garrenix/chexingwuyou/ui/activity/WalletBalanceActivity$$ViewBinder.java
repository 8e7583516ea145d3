/*
 * Connects the activity's view fields to its layout. bind looks up each required view by id in the
 * given source and casts it to the field's type, and unbind sets all ten fields back to null.
 * WalletBalanceActivity reaches these through ButterKnife.bind in onCreate and ButterKnife.unbind
 * in onDestroy, so the fields hold views only between those two calls.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class WalletBalanceActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.WalletBalanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup. Each pair of lines finds the view and then
        // casts it to the type of the matching field.
        View view;
        // findRequiredView fails with a message naming the quoted field when the id is absent from
        // the layout, so a missing view stops binding at once instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.balance_value_tv, "field 'balanceValueTv'");
        target.balanceValueTv = finder.castView(view, R.id.balance_value_tv, "field 'balanceValueTv'");
        view = finder.findRequiredView(source, R.id.no_settle_accounts_income_tv, "field 'noSettleAccountsIncomeTv'");
        target.noSettleAccountsIncomeTv = finder.castView(view, R.id.no_settle_accounts_income_tv, "field 'noSettleAccountsIncomeTv'");
        view = finder.findRequiredView(source, R.id.no_consult_person_num_tv, "field 'noConsultPersonNumTv'");
        target.noConsultPersonNumTv = finder.castView(view, R.id.no_consult_person_num_tv, "field 'noConsultPersonNumTv'");
        view = finder.findRequiredView(source, R.id.no_heart_wall_num_tv, "field 'noHeartWallNumTv'");
        target.noHeartWallNumTv = finder.castView(view, R.id.no_heart_wall_num_tv, "field 'noHeartWallNumTv'");
        view = finder.findRequiredView(source, R.id.done_settle_accounts_income_tv, "field 'doneSettleAccountsIncomeTv'");
        target.doneSettleAccountsIncomeTv = finder.castView(view, R.id.done_settle_accounts_income_tv, "field 'doneSettleAccountsIncomeTv'");
        view = finder.findRequiredView(source, R.id.done_consult_person_num_tv, "field 'doneConsultPersonNumTv'");
        target.doneConsultPersonNumTv = finder.castView(view, R.id.done_consult_person_num_tv, "field 'doneConsultPersonNumTv'");
        view = finder.findRequiredView(source, R.id.done_heart_wall_num_tv, "field 'doneHeartWallNumTv'");
        target.doneHeartWallNumTv = finder.castView(view, R.id.done_heart_wall_num_tv, "field 'doneHeartWallNumTv'");
        view = finder.findRequiredView(source, R.id.all_done_settle_accounts_orders_tv, "field 'allDoneSettleAccountsOrdersTv'");
        target.allDoneSettleAccountsOrdersTv = finder.castView(view, R.id.all_done_settle_accounts_orders_tv, "field 'allDoneSettleAccountsOrdersTv'");
        view = finder.findRequiredView(source, R.id.all_no_settle_accounts_tv, "field 'allNoSettleAccountsTv'");
        target.allNoSettleAccountsTv = finder.castView(view, R.id.all_no_settle_accounts_tv, "field 'allNoSettleAccountsTv'");
    }

    /**
     * Nulls every field bound above, so the activity holds no views after destroy. Code that runs
     * later, such as a late network callback, must check for null.
     */
    @Override
    public void unbind(T target) {
        target.backImg = null;
        target.balanceValueTv = null;
        target.noSettleAccountsIncomeTv = null;
        target.noConsultPersonNumTv = null;
        target.noHeartWallNumTv = null;
        target.doneSettleAccountsIncomeTv = null;
        target.doneConsultPersonNumTv = null;
        target.doneHeartWallNumTv = null;
        target.allDoneSettleAccountsOrdersTv = null;
        target.allNoSettleAccountsTv = null;
    }
}
