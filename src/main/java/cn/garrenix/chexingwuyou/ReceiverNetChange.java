/*
 * On a network change with the network available, starts ServiceIllegalRemind if
 * last_remind_illegal_time is absent or more than a day old. After each start it writes the
 * current time back under that key in the same format it parses.
 */
package cn.garrenix.chexingwuyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.util.DateUtils;
import cn.garrenix.util.NetworkUtils;

import java.util.Date;

public class ReceiverNetChange extends BroadcastReceiver {

	/**
	 * 网络变换广播接收者
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			Date nowDate = new Date();
			SharedPreferences prefs = CXWYApplication.sharedPreferences;
			String lastRemindTime = prefs.getString("last_remind_illegal_time",
					null);
			if (lastRemindTime != null) {
				Date lastDate = DateUtils.parse(lastRemindTime,
						"yyyy-MM-dd HH:mm:ss");
				// The check is strictly greater than 86,400,000 ms: a last reminder 25 hours ago
				// triggers a new one, while one exactly 24 hours ago does not.
				if (nowDate.getTime() - lastDate.getTime() > 1000
						* 60 * 60 * 24) {
					context.startService(new Intent(context,
							ServiceIllegalRemind.class));
					String timestamp = DateUtils.format(nowDate,
							"yyyy-MM-dd HH:mm:ss");

					prefs.edit()
							.putString("last_remind_illegal_time", timestamp)
							.commit();
				}
			} else {
				context.startService(new Intent(context,
						ServiceIllegalRemind.class));
				String timestamp = DateUtils.format(nowDate,
						"yyyy-MM-dd HH:mm:ss");

				prefs.edit()
						.putString("last_remind_illegal_time", timestamp)
						.commit();
			}
		}
	}
}
