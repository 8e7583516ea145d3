/*
 * Forwards a navigation-bar button click to the fragment's navigationListener.
 */
package cn.garrenix.fragment;

import android.view.View;
import android.widget.Button;

/** 导航栏按钮点击，按钮的tag为NavigationBarItem */
class NavigationItemListener implements View.OnClickListener {
	private final NavigationBarFragment fragment;

	NavigationItemListener(NavigationBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// v must be a Button. A tag of any type other than NavigationBarItem throws
		// ClassCastException.
		fragment.navigationListener.onNavigationButtonClick(fragment, (Button) v, (NavigationBarItem) v.getTag());
	}
}
