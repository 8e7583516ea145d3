/*
 * Starts online handling for the WFCXListActivity records. It picks the first record of type 0,
 * requires dabh and jszh from the shared preferences, and then runs ServiceQueryTask with a
 * DxbaTokenRequest for that record.
 */
package cn.garrenix.chexingwuyou;

import android.content.SharedPreferences;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.c.IllegalRecord;
import cn.garrenix.service.api.DxbaTokenRequest;

/** 网上处理：第一条有监控照片的未处理违法，用个人资料中的驾驶证申请处理 */
class RecordClickHandler {
	private final WFCXListActivity activity;

	RecordClickHandler(WFCXListActivity activity) {
		this.activity = activity;
	}

	void openService() {
		IllegalRecord record = null;
		for (Object o : activity.illegalRecords) {
			// The null check keeps the earliest match. With no type-0 record the method returns
			// without any feedback.
			if (record == null && ((IllegalRecord) o).getType() == 0) {
				record = (IllegalRecord) o;
			}
		}
		if (record == null) {
			return;
		}
		SharedPreferences prefs = CXWYApplication.sharedPreferences;
		String dabh = prefs.getString("dabh", null);
		String jszh = prefs.getString("jszh", null);
		// A null value and an empty value both count as missing and show the licence alert.
		if (dabh == null || dabh.length() == 0 || jszh == null || jszh.length() == 0) {
			activity.showAlert(activity.getString(R.string.dxba_need_licence));
			return;
		}
		activity.queryTask = new ServiceQueryTask(activity, activity, R.string.loading,
				new DxbaTokenRequest(record.getRecordId(), dabh, jszh));
		activity.queryTask.execute("");
	}
}
