/*
 * Keeps the home screen's navigation bar in step with the selected tab: it picks the title for the
 * tab id, shows loading progress through the activity's updating flag, and offers the extra
 * right-hand button only on the personal tab once the application is loaded.
 */
package cn.garrenix.chexingwuyou;

import android.widget.TabHost;

import cn.garrenix.application.CXWYApplication;

/** 切换标签时换标题；个人中心在登录后显示"更多"按钮 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	private static final String[] TAGS = { "cxwy", "zxsh", "grzx", "more" };
	private static final int[] TITLES = { R.string.app_name, R.string.zxsh, R.string.grzx, R.string.more };
	private final HomeActivity activity;

	TabChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// TAGS and TITLES are parallel arrays, so they must keep the same order; an unknown tab id
		// leaves titleResId unchanged.
		for (int i = 0; i < TAGS.length; i++) {
			if (TAGS[i].equals(tabId)) {
				activity.titleResId = TITLES[i];
			}
		}
		// With no bar yet, the title is only stored in titleResId.
		if (activity.navigationBar == null) {
			return;
		}
		activity.navigationBar.setTitleWithProgress(activity.titleResId, activity.updating);
		// Any other tab, or the personal tab before loading, clears the right-hand button text
		// with null.
		if ("grzx".equals(tabId) && CXWYApplication.loaded) {
			activity.navigationBar.setRight1Item(R.string.grzx_more);
		} else {
			activity.navigationBar.setRight1Text(null);
		}
	}
}
