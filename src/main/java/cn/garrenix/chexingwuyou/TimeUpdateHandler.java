/*
 * On each message it receives, rewrites the detail button with the drive-time text that
 * AlcoholCalculator.getDriveTime gives for the activity's current drink record; while there is no
 * record, the message changes nothing.
 */
package cn.garrenix.chexingwuyou;

import android.os.Handler;
import android.os.Message;

import cn.garrenix.e.AlcoholCalculator;

/** 每秒刷新首页上距安全驾驶的时间 */
class TimeUpdateHandler extends Handler {
	private final JJCSFirstActivity activity;

	TimeUpdateHandler(JJCSFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.drinkRecord != null) {
			activity.detailButton.setText(AlcoholCalculator.getDriveTime(activity.drinkRecord));
		}
	}
}
