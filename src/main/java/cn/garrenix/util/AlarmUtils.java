/*
 * Schedules a single wake-up broadcast to ReceiverAlarm at the next 20:00 local time.
 */
package cn.garrenix.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.garrenix.chexingwuyou.ReceiverAlarm;

import java.util.Calendar;

/** 每天20:00触发ReceiverAlarm，提醒明天的限行 */
public class AlarmUtils {

	public static void scheduleAlarm(Context context) {
		Calendar next = Calendar.getInstance();
		next.set(Calendar.HOUR_OF_DAY, 20);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		// Seconds are zeroed but milliseconds keep the current value. Called at 21:30, the alarm
		// moves to tomorrow; called at 19:59, it stays today.
		if (!next.after(Calendar.getInstance())) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		// The same request code and intent give the same PendingIntent, so a repeated call
		// replaces the earlier alarm instead of adding one. set fires once, so the next day needs
		// another call.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, ReceiverAlarm.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pi);
	}
}
