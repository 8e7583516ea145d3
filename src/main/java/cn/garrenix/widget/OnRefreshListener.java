package cn.garrenix.widget;

import java.util.List;

/** RefreshListView 的监听器 */
public interface OnRefreshListener {
	/** 下拉松手后刷新（主线程） */
	void onRefresh();

	/** 滑到底部时取下一页（后台线程），没有更多时返回空列表，失败返回null */
	List onLoadMore();
}
