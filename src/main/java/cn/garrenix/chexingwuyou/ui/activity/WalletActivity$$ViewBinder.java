/*
 * Connects WalletActivity's annotated fields to views in the inflated layout. bind looks up each
 * id in the source, casts the view to the field's type and assigns it to the target, and unbind
 * clears the same fields. findRequiredView fails if an id is missing from the layout. The quoted
 * field names only serve error messages.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * The bound type is limited to WalletActivity or its subclasses, so a subclass gets the same
 * fields filled.
 */
public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each view is cast before it is assigned.
    View view;
    // The text names the target field so that a missing view can be traced back to it.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.balance_value_tv, "field 'balanceValueTv'");
    target.balanceValueTv = finder.castView(view, R.id.balance_value_tv, "field 'balanceValueTv'");
    view = finder.findRequiredView(source, R.id.settle_accounts_ll, "field 'settleAccountsLl'");
    target.settleAccountsLl = finder.castView(view, R.id.settle_accounts_ll, "field 'settleAccountsLl'");
    view = finder.findRequiredView(source, R.id.vip_ll, "field 'vipLl'");
    target.vipLl = finder.castView(view, R.id.vip_ll, "field 'vipLl'");
    view = finder.findRequiredView(source, R.id.pay_fine_ll, "field 'payFineLl'");
    target.payFineLl = finder.castView(view, R.id.pay_fine_ll, "field 'payFineLl'");
    view = finder.findRequiredView(source, R.id.specialist_ll, "field 'specialistLl'");
    target.specialistLl = finder.castView(view, R.id.specialist_ll, "field 'specialistLl'");
    view = finder.findRequiredView(source, R.id.consult_ll, "field 'consultLl'");
    target.consultLl = finder.castView(view, R.id.consult_ll, "field 'consultLl'");
    view = finder.findRequiredView(source, R.id.heart_wall_ll, "field 'heartWallLl'");
    target.heartWallLl = finder.castView(view, R.id.heart_wall_ll, "field 'heartWallLl'");
    view = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.title_rl, "field 'titleRl'");
    view = finder.findRequiredView(source, R.id.balance_and_settle_account_ll, "field 'balanceAndSettleAccountLl'");
    target.balanceAndSettleAccountLl = finder.castView(view, R.id.balance_and_settle_account_ll, "field 'balanceAndSettleAccountLl'");
    view = finder.findRequiredView(source, R.id.service_tv, "field 'serviceTv'");
    target.serviceTv = finder.castView(view, R.id.service_tv, "field 'serviceTv'");
    view = finder.findRequiredView(source, R.id.service_ll, "field 'serviceLl'");
    target.serviceLl = finder.castView(view, R.id.service_ll, "field 'serviceLl'");
    view = finder.findRequiredView(source, R.id.income_tv, "field 'incomeTv'");
    target.incomeTv = finder.castView(view, R.id.income_tv, "field 'incomeTv'");
    view = finder.findRequiredView(source, R.id.show_expert_account_content_tv, "field 'showExpertAccountContentTv'");
    target.showExpertAccountContentTv = finder.castView(view, R.id.show_expert_account_content_tv, "field 'showExpertAccountContentTv'");
    view = finder.findRequiredView(source, R.id.balance_ll, "field 'balanceLl'");
    target.balanceLl = finder.castView(view, R.id.balance_ll, "field 'balanceLl'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.balanceValueTv = null;
    target.settleAccountsLl = null;
    target.vipLl = null;
    target.payFineLl = null;
    target.specialistLl = null;
    target.consultLl = null;
    target.heartWallLl = null;
    target.titleRl = null;
    target.balanceAndSettleAccountLl = null;
    target.serviceTv = null;
    target.serviceLl = null;
    target.incomeTv = null;
    target.showExpertAccountContentTv = null;
    target.balanceLl = null;
  }
}
