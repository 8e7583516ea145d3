/*
 * Passes each click straight to the fragment's callback.clickLayout, which reads the view's tag to
 * choose the section.
 */
package cn.garrenix.fragment;

import android.view.View;

class GRZXClickListener implements View.OnClickListener {
	private final GRZXFragment fragment;

	GRZXClickListener(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.clickLayout(v);
	}
}
