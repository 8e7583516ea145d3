/*
 * Binds WaitChatFragment's waitChatRecyclerview and emptyView fields to the wait_chat_recyclerview
 * and empty_view views, using required lookups whose descriptions name each field. The found views
 * are then cast to the field types.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;

public class WaitChatFragment$$ViewBinder<T extends WaitChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait_chat_recyclerview, "field 'waitChatRecyclerview'");
    target.waitChatRecyclerview = finder.castView(view, R.id.wait_chat_recyclerview, "field 'waitChatRecyclerview'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Nulls both bound fields, so the fragment holds no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.waitChatRecyclerview = null;
    target.emptyView = null;
  }
}
