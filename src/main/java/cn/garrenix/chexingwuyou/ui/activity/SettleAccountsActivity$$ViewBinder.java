/*
 * Binds SettleAccountsActivity's three view fields by id through findRequiredView and castView,
 * labelling each lookup with its field name for error messages. unbind clears the same fields, and
 * the activity calls it from onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class SettleAccountsActivity$$ViewBinder<T extends SettleAccountsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.open_wei_chat_tv, "field 'openWeiChatTv'");
    target.openWeiChatTv = (TextView) finder.castView(view, R.id.open_wei_chat_tv, "field 'openWeiChatTv'");
    view = finder.findRequiredView(source, R.id.settle_accounts_wv, "field 'settleAccountsWv'");
    target.settleAccountsWv = (WebView) finder.castView(view, R.id.settle_accounts_wv, "field 'settleAccountsWv'");
  }

  /**
   * Setting the field to null drops the reference only; it does not call destroy on the WebView
   * itself.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.openWeiChatTv = null;
    target.settleAccountsWv = null;
  }
}
