/*
 * Opens the Information stored as a clicked view's tag through the ZXSHFragment's listener; views
 * with another tag, or with none, are ignored.
 */
package cn.garrenix.fragment;

import android.view.View;

import cn.garrenix.model.Information;

class HeaderClickListener implements View.OnClickListener {
	private final ZXSHFragment fragment;

	HeaderClickListener(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Information) {
			fragment.listener.openInformation((Information) v.getTag());
		}
	}
}
