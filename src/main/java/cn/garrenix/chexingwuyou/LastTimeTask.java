/*
 * Timer task that runs off the main thread and only posts an empty message 0 to
 * JJCSFirstActivity's handler, which does the UI work.
 */
package cn.garrenix.chexingwuyou;

import java.util.TimerTask;

class LastTimeTask extends TimerTask {
	private final JJCSFirstActivity activity;

	LastTimeTask(JJCSFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
