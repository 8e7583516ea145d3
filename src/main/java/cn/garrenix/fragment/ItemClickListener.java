/*
 * Routes clicks in the news list to the fragment's listener. It takes the adapter item at the
 * clicked position and opens it.
 */
package cn.garrenix.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.model.Information;

/** 列表项点击：打开资讯（列表的头视图不是资讯） */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final ZXSHFragment fragment;

	ItemClickListener(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not Information fail instanceof and are skipped. A null item fails it as
		// well.
		if (item instanceof Information) {
			fragment.listener.openInformation((Information) item);
		}
	}
}
