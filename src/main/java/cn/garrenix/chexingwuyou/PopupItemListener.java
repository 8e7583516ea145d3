/*
 * Acts on the HomeActivity popup menu selection using the activity preferences and the application
 * loaded flag.
 */
package cn.garrenix.chexingwuyou;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.widget.PopupMenuView;

/** 个人中心"更多"菜单：0 刷新会员数据，1 退出登录 */
class PopupItemListener implements PopupMenuView.OnItemSelectedListener {
	private final HomeActivity activity;

	PopupItemListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		String phone = activity.preferences.getString("phone", null);
		// Refresh is skipped without feedback when no phone is saved. Indexes other than 0 and 1
		// do nothing.
		if (index == 0 && phone != null) {
			activity.updateMemberInfo(phone);
		} else if (index == 1) {
			// Logging out clears the same phone_success2 and loaded flags that LoginTask sets. It
			// then clears the right-hand navigation text and switches the fragment to its
			// logged-out view.
			activity.preferences.edit().putBoolean("phone_success2", false).commit();
			CXWYApplication.loaded = false;
			activity.navigationBar.setRight1Text(null);
			if (activity.grzxFragment != null) {
				activity.grzxFragment.showUnlogin();
			}
		}
	}
}
