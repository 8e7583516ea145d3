/*
 * Timer callback that posts an empty message to the activity's handler, moving the display update
 * off the timer thread.
 */
package cn.garrenix.chexingwuyou;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	private final JJCSThirdActivity activity;

	RefreshTask(JJCSThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
