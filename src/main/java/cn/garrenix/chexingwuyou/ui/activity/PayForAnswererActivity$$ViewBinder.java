/*
 * Binds the six views of the pay screen into PayForAnswererActivity's fields and clears them
 * again; bind runs when the activity calls ButterKnife.bind in onCreate, and unbind runs when it
 * calls ButterKnife.unbind in onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class PayForAnswererActivity$$ViewBinder<T extends PayForAnswererActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, so a layout that lacks any of them fails here instead
   * of leaving a null field; the quoted field name is used in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    view = finder.findRequiredView(source, R.id.weixin_pay, "field 'weixinPay'");
    target.weixinPay = finder.castView(view, R.id.weixin_pay, "field 'weixinPay'");
    view = finder.findRequiredView(source, R.id.alipay_check, "field 'alipayCheck'");
    target.alipayCheck = finder.castView(view, R.id.alipay_check, "field 'alipayCheck'");
    view = finder.findRequiredView(source, R.id.weixinpay_check, "field 'weixinpayCheck'");
    target.weixinpayCheck = finder.castView(view, R.id.weixinpay_check, "field 'weixinpayCheck'");
    view = finder.findRequiredView(source, R.id.sure_payway, "field 'surePayWay'");
    target.surePayWay = finder.castView(view, R.id.sure_payway, "field 'surePayWay'");
  }

  /**
   * Nulls every bound field so the destroyed activity holds no views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.alipay = null;
    target.weixinPay = null;
    target.alipayCheck = null;
    target.weixinpayCheck = null;
    target.surePayWay = null;
  }
}
