/*
 * Host callbacks for NavigationBarFragment. One call comes once the bar is built, then one per
 * click with the button and its item.
 */
package cn.garrenix.fragment;

import android.widget.Button;

public interface NavigationBarListener {
	/** 导航栏创建完成，设置标题与按钮 */
	void onNavigationBarReady(NavigationBarFragment navigationBarFragment);

	/** 导航栏按钮点击 */
	void onNavigationButtonClick(NavigationBarFragment navigationBarFragment, Button clickedButton, NavigationBarItem item);
}
