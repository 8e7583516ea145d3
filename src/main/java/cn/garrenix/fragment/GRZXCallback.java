/*
 * Actions that GRZXFragment forwards; GRZXClickListener sends every layout click to clickLayout.
 */
package cn.garrenix.fragment;

import android.view.View;

public interface GRZXCallback {
	void setGrzxFragment(GRZXFragment grzxFragment);

	void login(View view);

	void register(View view);

	/** tag 0..3：车辆、证件、违法、限行 */
	void clickLayout(View view);
}
