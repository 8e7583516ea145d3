/*
 * Forwards a register button click, with the clicked view, to GRZXFragment's callback.register.
 */
package cn.garrenix.fragment;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	private final GRZXFragment fragment;

	RegisterClickListener(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.register(v);
	}
}
