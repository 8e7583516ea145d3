/*
 * Loads one page of news off the UI thread through the fragment's dataStore. Progress is shown
 * while it runs. Afterwards the reload button appears on failure, or the list is handed to the
 * fragment.
 */
package cn.garrenix.fragment;

import android.os.AsyncTask;
import android.view.View;

import cn.garrenix.model.Information;

import java.util.List;

/** 载入资讯列表：第一页替换列表并重设头条，之后的页接在后面 */
class ListLoadTask extends AsyncTask<Integer, Void, List<Information>> {
	private final ZXSHFragment fragment;

	ListLoadTask(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the load. The reload button stays hidden until the outcome
		// is known.
		fragment.progressLayout.setVisibility(View.VISIBLE);
		fragment.reloadButton.setVisibility(View.GONE);
	}

	@Override
	protected List<Information> doInBackground(Integer... params) {
		try {
			// params must be {step, page} in that order, matching loadPage. Any exception is
			// turned into null.
			return fragment.dataStore.loadPage(params[0], params[1]);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<Information> list) {
		fragment.progressLayout.setVisibility(View.GONE);
		if (list == null) {
			fragment.reloadButton.setVisibility(View.VISIBLE);
			return;
		}
		// items is set before bindHeader runs, so bindHeader sees the new list.
		fragment.items = list;
		fragment.bindHeader();
	}
}
