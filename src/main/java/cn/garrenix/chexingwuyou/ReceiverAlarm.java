/*
 * Alarm receiver: each firing starts the two reminder services and then calls
 * AlarmUtils.scheduleAlarm with the same context.
 */
package cn.garrenix.chexingwuyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garrenix.util.AlarmUtils;

public class ReceiverAlarm extends BroadcastReceiver {

	/**
	 * 定时任务
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, ServiceWHXXRemind.class));
		context.startService(new Intent(context, ServiceKSTWRemind.class));
		AlarmUtils.scheduleAlarm(context);
	}
}
