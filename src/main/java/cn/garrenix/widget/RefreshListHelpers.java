package cn.garrenix.widget;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import java.util.Date;
import java.util.List;

/** 收起下拉头：what 0 设置头的上边距 arg1，what 1 刷新完成 */
class RefreshHandler extends Handler {
	private final RefreshListView view;

	RefreshHandler(RefreshListView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		LinearLayoutPadding.setTop(view.headerView, msg.arg1);
		if (msg.what == 1) {
			view.refreshState = 0;
			view.headerText.setText("下拉刷新");
			view.pullDownArrow.setVisibility(View.VISIBLE);
			view.releaseUpArrow.setVisibility(View.GONE);
			view.progressBar.setVisibility(View.GONE);
			view.lastUpdateText.setText("上次刷新于:" + view.dateFormat.format(new Date()));
			view.setSelection(1);
			if (view.onRefreshListener != null) {
				view.onRefreshListener.onRefresh();
			}
		}
	}
}

final class LinearLayoutPadding {
	static void setTop(View v, int top) {
		v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());
	}
}

/** 松手后让下拉头逐步回到原位，state 2（松手刷新）时回位后通知刷新 */
class HeaderResetThread extends Thread {
	private final RefreshListView view;

	HeaderResetThread(RefreshListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		boolean refresh = view.refreshState == 2;
		int top = view.headerView.getPaddingTop();
		while (top > 0) {
			top = Math.max(0, top - 10);
			view.handler.sendMessage(view.handler.obtainMessage(0, top, 0));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		view.handler.sendMessage(view.handler.obtainMessage(refresh ? 1 : 0, 0, 0));
		if (!refresh) {
			view.refreshState = 0;
		}
	}
}

/** 加载更多：显示底部进度，取到的项接到列表适配器后面；没有更多时不再加载 */
class LoadMoreTask extends AsyncTask<String, Void, List> {
	private final RefreshListView view;

	LoadMoreTask(RefreshListView view) {
		this.view = view;
	}

	@Override
	protected void onPreExecute() {
		view.loadMoreEnabled = false;
		view.addFooterView(view.footerView);
	}

	@Override
	protected List doInBackground(String... params) {
		return view.onRefreshListener == null ? null : view.onRefreshListener.onLoadMore();
	}

	@Override
	protected void onPostExecute(List more) {
		view.removeFooterView(view.footerView);
		ListAdapter adapter = view.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (more != null && !more.isEmpty() && adapter instanceof ArrayAdapter) {
			((ArrayAdapter) adapter).addAll(more);
		}
		// 失败时允许再试，没有更多时停止
		view.loadMoreEnabled = more == null || !more.isEmpty();
	}
}
