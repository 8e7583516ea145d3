/*
 * Binds each IllegalRecord to an item_wfcx_record row, reusing convertView when possible. Each row
 * shows the time, location, content and a handled or unhandled label.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.garrenix.c.IllegalRecord;
import cn.garrenix.util.DateUtils;

import java.util.List;

/** 违法列表的一行：时间、地点、内容、处理情况 */
class RecordListAdapter extends ArrayAdapter<IllegalRecord> {
	private final WFCXListActivity activity;

	RecordListAdapter(WFCXListActivity activity, List<IllegalRecord> records) {
		super(activity, R.layout.item_wfcx_record, records);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated with the parent but not attached to it, so the list controls where
		// it goes.
		View view = convertView != null ? convertView
				: activity.inflater.inflate(R.layout.item_wfcx_record, parent, false);
		// A null time shows the unknow string. Otherwise the time is formatted as yyyy-MM-dd
		// HH:mm, without seconds.
		IllegalRecord record = getItem(position);
		((TextView) view.findViewById(R.id.wfcx_record_time)).setText(record.getTime() == null
				? activity.getString(R.string.unknow) : DateUtils.format(record.getTime(), "yyyy-MM-dd HH:mm"));
		((TextView) view.findViewById(R.id.wfcx_record_location)).setText(record.getLocation());
		((TextView) view.findViewById(R.id.wfcx_record_content)).setText(record.getContent());
		TextView status = (TextView) view.findViewById(R.id.wfcx_record_status);
		// Unhandled records get clbj_0 in red. All others get clbj_1 in green.
		status.setText(record.isUnhandled() ? R.string.clbj_0 : R.string.clbj_1);
		status.setTextColor(activity.getResources().getColor(record.isUnhandled() ? R.color.red : R.color.green));
		return view;
	}
}
