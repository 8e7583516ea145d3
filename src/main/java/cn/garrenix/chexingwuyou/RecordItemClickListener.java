/*
 * Opens WFCXInforActivity for the tapped record, passing the list's vehicle and the tapped record
 * as extras.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.c.IllegalRecord;
import cn.garrenix.util.ActivityUtils;

/** 打开违法详情 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	private final WFCXListActivity activity;

	RecordItemClickListener(WFCXListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, WFCXInforActivity.class);
		intent.putExtra("vehicle", activity.vehicle);
		// The record is taken from the parent adapter rather than from activity.illegalRecords, so
		// it matches the row that was tapped as the list shows it.
		intent.putExtra("illegal", (IllegalRecord) parent.getItemAtPosition(position));
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}
