/*
 * Opens the drink-entry screen JJCSSecondActivity from JJCSFirstActivity with the opening
 * animation.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;

import cn.garrenix.util.ActivityUtils;

/** 录入饮酒信息 */
class InforClickListener implements View.OnClickListener {
	private final JJCSFirstActivity activity;

	InforClickListener(JJCSFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, JJCSSecondActivity.class));
		ActivityUtils.animateOpen(activity);
	}
}
