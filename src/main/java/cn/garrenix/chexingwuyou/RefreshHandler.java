/*
 * Calls JJCSThirdActivity.updateDisplay for every message, on the looper thread this handler was
 * created with.
 */
package cn.garrenix.chexingwuyou;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	private final JJCSThirdActivity activity;

	RefreshHandler(JJCSThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateDisplay();
	}
}
