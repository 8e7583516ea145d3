/*
 * Reload handler: resets currentPage to 1 and runs a new ListLoadTask for the first page, the same
 * steps as a pull-to-refresh.
 */
package cn.garrenix.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	private final ZXSHFragment fragment;

	ReloadClickListener(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.currentPage = 1;
		fragment.loadTask = new ListLoadTask(fragment);
		fragment.loadTask.execute(fragment.pageStep, fragment.currentPage);
	}
}
