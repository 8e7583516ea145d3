/*
 * Finds each of the eight views that AccountVipPayActivity's fields bind to and assigns it to the
 * matching field, then clears those fields again in unbind. ButterKnife.bind in onCreate reaches
 * bind, and ButterKnife.unbind in onDestroy reaches unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class AccountVipPayActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.AccountVipPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast to the field's type. The field description is only used
   * in error messages. A layout that lacks an id, or holds the wrong view type, fails here during
   * onCreate rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = (View) finder.findRequiredView(source, R.id.account_tv, "field 'accountTv'");
    target.accountTv = (TextView) finder.castView(view, R.id.account_tv, "field 'accountTv'");
    view = (View) finder.findRequiredView(source, R.id.weixin_pay_month_ll, "field 'weixinPayMonthLl'");
    target.weixinPayMonthLl = (LinearLayout) finder.castView(view, R.id.weixin_pay_month_ll, "field 'weixinPayMonthLl'");
    view = (View) finder.findRequiredView(source, R.id.weixin_pay_six_month_ll, "field 'weixinPaySixMonthLl'");
    target.weixinPaySixMonthLl = (LinearLayout) finder.castView(view, R.id.weixin_pay_six_month_ll, "field 'weixinPaySixMonthLl'");
    view = (View) finder.findRequiredView(source, R.id.weixin_pay_year_ll, "field 'weixinPayYearLl'");
    target.weixinPayYearLl = (LinearLayout) finder.castView(view, R.id.weixin_pay_year_ll, "field 'weixinPayYearLl'");
    view = (View) finder.findRequiredView(source, R.id.alipay_month_ll, "field 'alipayMonthLl'");
    target.alipayMonthLl = (LinearLayout) finder.castView(view, R.id.alipay_month_ll, "field 'alipayMonthLl'");
    view = (View) finder.findRequiredView(source, R.id.alipay_six_month_ll, "field 'alipaySixMonthLl'");
    target.alipaySixMonthLl = (LinearLayout) finder.castView(view, R.id.alipay_six_month_ll, "field 'alipaySixMonthLl'");
    view = (View) finder.findRequiredView(source, R.id.alipay_year_ll, "field 'alipayYearLl'");
    target.alipayYearLl = (LinearLayout) finder.castView(view, R.id.alipay_year_ll, "field 'alipayYearLl'");
  }

  /**
   * Sets every bound field back to null, so the activity holds no view references after onDestroy.
   * This list must cover the same fields that bind fills.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.accountTv = null;
    target.weixinPayMonthLl = null;
    target.weixinPaySixMonthLl = null;
    target.weixinPayYearLl = null;
    target.alipayMonthLl = null;
    target.alipaySixMonthLl = null;
    target.alipayYearLl = null;
  }
}
