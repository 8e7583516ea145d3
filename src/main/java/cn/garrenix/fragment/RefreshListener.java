/*
 * Pages the news list. A pull-to-refresh restarts at page 1 through a new ListLoadTask, while
 * load-more fetches page currentPage + 1 directly.
 */
package cn.garrenix.fragment;

import cn.garrenix.model.Information;
import cn.garrenix.widget.OnRefreshListener;

import java.util.List;

/** 下拉刷新重新载入第一页；滑到底部时在后台取下一页 */
class RefreshListener implements OnRefreshListener {
	private final ZXSHFragment fragment;

	RefreshListener(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.currentPage = 1;
		fragment.loadTask = new ListLoadTask(fragment);
		fragment.loadTask.execute(fragment.pageStep, fragment.currentPage);
	}

	@Override
	public List onLoadMore() {
		try {
			List<Information> more = fragment.dataStore.loadPage(fragment.pageStep, fragment.currentPage + 1);
			// currentPage advances only when the page had items, so an empty page is asked for
			// again next time. On failure it returns null and keeps the page.
			if (!more.isEmpty()) {
				fragment.currentPage++;
			}
			return more;
		} catch (Exception e) {
			return null;
		}
	}
}
