/*
 * Forwards clicks in MoreFragment to its listener's selectItem, passing the clicked view.
 */
package cn.garrenix.fragment;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	MoreClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.selectItem(v);
	}
}
