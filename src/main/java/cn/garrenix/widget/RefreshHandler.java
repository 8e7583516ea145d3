/*
 * Applies the header padding steps from HeaderResetThread on the main thread and finishes a
 * refresh.
 */
package cn.garrenix.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.Date;

/** 收起下拉头：what 0 设置头的上边距 arg1，what 1 刷新完成 */
class RefreshHandler extends Handler {
	private final RefreshListView view;

	RefreshHandler(RefreshListView view) {
		// Bound to the main looper, so messages from the reset thread touch views only on the UI
		// thread.
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message sets the top padding from arg1, so what 1 with arg1 0 also collapses the
		// header fully.
		setTop(view.headerView, msg.arg1);
		if (msg.what == 1) {
			view.refreshState = 0;
			view.headerText.setText("下拉刷新");
			view.pullDownArrow.setVisibility(View.VISIBLE);
			view.releaseUpArrow.setVisibility(View.GONE);
			view.progressBar.setVisibility(View.GONE);
			view.lastUpdateText.setText("上次刷新于:" + view.dateFormat.format(new Date()));
			// Selects position 1, the row after position 0, and then calls the listener.
			view.setSelection(1);
			if (view.onRefreshListener != null) {
				view.onRefreshListener.onRefresh();
			}
		}
	}

	static void setTop(View v, int top) {
		v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());
	}
}
