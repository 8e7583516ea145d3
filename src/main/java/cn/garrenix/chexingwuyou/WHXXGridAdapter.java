/*
 * Fills each day cell of a grid built from the activity's inflater and violations list: a gray
 * date label with weekday, and a status line whose color marks whether that day is restricted.
 */
package cn.garrenix.chexingwuyou;

import android.widget.TextView;

import cn.garrenix.util.DateUtils;

import java.util.Date;

/** 号牌近两周的限行情况 */
class WHXXGridAdapter extends DayGridAdapter {
	private final XXWHXXDetailActivity activity;

	WHXXGridAdapter(XXWHXXDetailActivity activity) {
		super(activity.inflater, activity.violations);
		this.activity = activity;
	}

	/**
	 * Each day is an array whose element 0 must be a Date and element 1 a String; other types fail
	 * the casts.
	 */
	@Override
	void bind(Object[] day, TextView date, TextView text) {
		String status = (String) day[1];
		date.setText(DateUtils.format((Date) day[0], "MM-dd EEE"));
		date.setTextColor(activity.grayColor);
		text.setText(status);
		// Only the exact text "限行" is shown in red; any other status, including null, is green.
		text.setTextColor("限行".equals(status) ? activity.redColor : activity.greenColor);
	}
}
