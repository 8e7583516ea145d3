/*
 * Binds MessageActivity's back button, menu button and WebView by id, casting each found view and
 * writing it directly into the activity's package-visible field. findRequiredView fails with the
 * quoted field name if an id is missing. unbind clears all three, which leaves messageContentWv
 * null for any late callbacks.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class MessageActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.menu_img, "field 'menuImg'");
    target.menuImg = finder.castView(view, R.id.menu_img, "field 'menuImg'");
    view = finder.findRequiredView(source, R.id.message_content_wv, "field 'messageContentWv'");
    target.messageContentWv = finder.castView(view, R.id.message_content_wv, "field 'messageContentWv'");
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.menuImg = null;
    target.messageContentWv = null;
  }
}
