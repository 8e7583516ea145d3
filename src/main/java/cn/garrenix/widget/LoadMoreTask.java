/*
 * Fetches the next page through the listener in the background while a footer shows progress, then
 * appends the items.
 */
package cn.garrenix.widget;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import java.util.List;

/** 加载更多：显示底部进度，取到的项接到列表适配器后面；没有更多时不再加载 */
class LoadMoreTask extends AsyncTask<String, Void, List> {
	private final RefreshListView view;

	LoadMoreTask(RefreshListView view) {
		this.view = view;
	}

	@Override
	protected void onPreExecute() {
		// Disabled first, so another scroll to the bottom cannot start a second load meanwhile.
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
			// The footer makes ListView wrap the adapter in HeaderViewListAdapter, so the inner
			// adapter is taken out.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// Items are appended only to an ArrayAdapter. Afterwards a null result re-enables loading
		// for a retry, an empty list stops it, and a non-empty list keeps it on.
		if (more != null && !more.isEmpty() && adapter instanceof ArrayAdapter) {
			((ArrayAdapter) adapter).addAll(more);
		}
		// 失败时允许再试，没有更多时停止
		view.loadMoreEnabled = more == null || !more.isEmpty();
	}
}
