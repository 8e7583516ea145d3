/*
 * Day-cell binder for the tail-number restriction calendar. It takes its inflater, day list and
 * colors from WHXXActivity.
 */
package cn.garrenix.chexingwuyou;

import android.widget.TextView;

import cn.garrenix.util.DateUtils;

import java.util.Date;

/** 尾号限行月历：每天限行的尾号，过去的日子为灰色 */
class CalendarAdapter extends DayGridAdapter {
	private final WHXXActivity activity;

	CalendarAdapter(WHXXActivity activity) {
		super(activity.inflater, activity.limitDates);
		this.activity = activity;
	}

	@Override
	void bind(Object[] day, TextView date, TextView text) {
		// day[1] holds the restricted digits as a string. A string containing a slash is shown
		// red, any other green.
		String digits = (String) day[1];
		date.setText(DateUtils.format((Date) day[0], "d"));
		text.setText(digits);
		int color = digits.contains("/") ? activity.redColor : activity.greenColor;
		// A negative compareDates result against the current time replaces either color with gray.
		if (DateUtils.compareDates((Date) day[0], new Date()) < 0) {
			color = activity.grayColor;
		}
		date.setTextColor(color);
		text.setTextColor(color);
	}
}
