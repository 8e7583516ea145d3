/*
 * Opens the test-result screen JJCSThirdActivity from JJCSFirstActivity and plays the opening
 * animation.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;

import cn.garrenix.util.ActivityUtils;

/** 查看测试结果 */
class DetailClickListener implements View.OnClickListener {
	private final JJCSFirstActivity activity;

	DetailClickListener(JJCSFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, JJCSThirdActivity.class));
		// The animation call follows startActivity so that it applies to that launch.
		ActivityUtils.animateOpen(activity);
	}
}
