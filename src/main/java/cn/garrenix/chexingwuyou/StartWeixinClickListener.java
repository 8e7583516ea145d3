/*
 * Opens the WeChat app through the share screen's weixinApi handle, and shows a short "not
 * installed" toast whenever openWXApp reports that it could not open the app.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;
import android.widget.Toast;

class StartWeixinClickListener implements View.OnClickListener {
	private final MoreShareActivity activity;

	StartWeixinClickListener(MoreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.weixinApi.openWXApp()) {
			Toast.makeText(activity, R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
		}
	}
}
