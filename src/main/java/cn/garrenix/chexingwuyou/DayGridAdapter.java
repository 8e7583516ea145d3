/*
 * Base adapter for month grids. It inflates or reuses an item_day_cell view, blanks cells whose
 * entry is null, and hands each non-null Object[] day to the subclass's bind to fill the date and
 * caption. CalendarAdapter and the anonymous adapter in KSTWActivity differ only in bind.
 */
package cn.garrenix.chexingwuyou;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
		// Every non-null entry must be an Object[] with the Date at index 0. Subclasses read index
		// 1 for their own caption data.
		Object[] day = (Object[]) days.get(position);
		if (day == null) {
			// A recycled view may still hold another day's text, so null padding cells are cleared
			// explicitly.
			date.setText("");
			text.setText("");
		} else {
			bind(day, date, text);
		}
		return view;
	}
}
