/*
 * Forwards a login button click, with the clicked view, to GRZXFragment's callback.login.
 */
package cn.garrenix.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	private final GRZXFragment fragment;

	LoginClickListener(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.login(v);
	}
}
