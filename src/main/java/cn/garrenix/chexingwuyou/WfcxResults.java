/*
 * Converts a violation-query reply into IllegalRecord objects and opens the violation list screen
 * with them. Both query tasks use parse and openList so that their results reach the list the same
 * way.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.garrenix.c.IllegalRecord;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.ActivityUtils;

import java.sql.Timestamp;
import java.util.ArrayList;

/** 违法查询的回复：illegals 数组转为违法记录，打开违法列表 */
final class WfcxResults {

	private WfcxResults() {
	}

	static ArrayList<IllegalRecord> parse(JSONObject result) {
		ArrayList<IllegalRecord> list = new ArrayList<IllegalRecord>();
		// A reply without an "illegals" array yields an empty list, because the loop condition
		// checks for null first.
		JSONArray illegals = result.getJSONArray("illegals");
		for (int i = 0; illegals != null && i < illegals.size(); i++) {
			JSONObject r = illegals.getJSONObject(i);
			// A missing time stays null; otherwise the parsed date is copied into a Timestamp with
			// the same milliseconds.
			Timestamp time = r.getDate("time") == null ? null : new Timestamp(r.getDate("time").getTime());
			// Points and fine become -1 when their key is absent; the other int fields use
			// getIntValue, which gives 0 for a missing key.
			list.add(new IllegalRecord(r.getString("recordId"), r.getIntValue("type"), time, r.getString("location"),
					r.getString("content"), r.getString("result"), r.containsKey("points") ? r.getIntValue("points") : -1,
					r.containsKey("fine") ? r.getIntValue("fine") : -1, r.getIntValue("status"), r.getString("notice"),
					r.getString("detail")));
		}
		return list;
	}

	/** vehicle 为null时是驾驶证的违法 */
	static void openList(Activity activity, Vehicle vehicle, ArrayList<IllegalRecord> illegals) {
		Intent intent = new Intent(activity, WFCXListActivity.class);
		Bundle bundle = new Bundle();
		// With no vehicle the "vehicle" key is left out of the bundle, rather than stored as null.
		if (vehicle != null) {
			bundle.putSerializable("vehicle", vehicle);
		}
		// The list is always sent under "illegal", even when it is empty.
		bundle.putSerializable("illegal", illegals);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}
