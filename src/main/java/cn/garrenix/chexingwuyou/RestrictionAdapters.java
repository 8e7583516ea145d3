package cn.garrenix.chexingwuyou;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.util.DateUtils;

import java.util.Date;
import java.util.List;

/** 日历格子：上为日期，下为说明；月初前的空格为null */
abstract class DayGridAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List days;

	DayGridAdapter(LayoutInflater inflater, List days) {
		this.inflater = inflater;
		this.days = days;
	}

	/** 日期下的说明文字与颜色 */
	abstract void bind(Object[] day, TextView date, TextView text);

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.item_day_cell, parent, false);
		TextView date = (TextView) view.findViewById(R.id.day_cell_date);
		TextView text = (TextView) view.findViewById(R.id.day_cell_text);
		Object[] day = (Object[]) days.get(position);
		if (day == null) {
			date.setText("");
			text.setText("");
		} else {
			bind(day, date, text);
		}
		return view;
	}
}

/** 尾号限行月历：每天限行的尾号，过去的日子为灰色 */
class CalendarAdapter extends DayGridAdapter {
	private final WHXXActivity activity;

	CalendarAdapter(WHXXActivity activity) {
		super(activity.inflater, activity.limitDates);
		this.activity = activity;
	}

	@Override
	void bind(Object[] day, TextView date, TextView text) {
		String digits = (String) day[1];
		date.setText(DateUtils.format((Date) day[0], "d"));
		text.setText(digits);
		int color = digits.contains("/") ? activity.redColor : activity.greenColor;
		if (DateUtils.compareDates((Date) day[0], new Date()) < 0) {
			color = activity.grayColor;
		}
		date.setTextColor(color);
		text.setTextColor(color);
	}
}

/** 号牌近两周的限行情况 */
class WHXXGridAdapter extends DayGridAdapter {
	private final XXWHXXDetailActivity activity;

	WHXXGridAdapter(XXWHXXDetailActivity activity) {
		super(activity.inflater, activity.violations);
		this.activity = activity;
	}

	@Override
	void bind(Object[] day, TextView date, TextView text) {
		String status = (String) day[1];
		date.setText(DateUtils.format((Date) day[0], "MM-dd EEE"));
		date.setTextColor(activity.grayColor);
		text.setText(status);
		text.setTextColor("限行".equals(status) ? activity.redColor : activity.greenColor);
	}
}
