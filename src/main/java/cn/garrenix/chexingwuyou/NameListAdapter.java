/*
 * Base adapter for rows that show one name each. Subclasses supply nameOf to turn a list element
 * into the row text, while this class handles the count, item lookup, ids by position and view
 * reuse on the item_province layout.
 */
package cn.garrenix.chexingwuyou;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** 一行一个名称的列表 */
abstract class NameListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List items;

	NameListAdapter(LayoutInflater inflater, List items) {
		this.inflater = inflater;
		this.items = items;
	}

	/**
	 * Receives the raw list element and returns the text shown in its row.
	 */
	abstract String nameOf(Object item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when the list offers one and otherwise inflates a detached row, so
		// each call only sets the name text.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.item_province, parent, false);
		((TextView) view.findViewById(R.id.item_province_name)).setText(nameOf(items.get(position)));
		return view;
	}
}
