/*
 * Runs the violation query for other regions off the main thread behind a blocking progress
 * dialog. It turns a reply with code 0 into the violation list, and otherwise shows the server's
 * message or a network-error toast.
 */
package cn.garrenix.chexingwuyou;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.WfcxRequest;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.model.query.WfcxQuery;

/** 其它地区的车辆违法查询 */
class WfcxTask extends AsyncTask<WfcxQuery, Void, JSONObject> {
	private final VehicleWfcxActivity activity;
	private Vehicle vehicle;
	private ProgressDialog dialog;

	WfcxTask(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and cannot be cancelled, so the user waits until
		// onPostExecute dismisses it.
		dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, false);
	}

	@Override
	protected JSONObject doInBackground(WfcxQuery... queries) {
		// The vehicle is rebuilt from the query's plate type, plate number and engine number so
		// that the list screen receives it.
		vehicle = new Vehicle(queries[0].hpzl, queries[0].hphm, queries[0].fdjh);
		try {
			return new WfcxRequest(queries[0]).send();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		dialog.dismiss();
		// A reply without a "code" key also reads as 0 through getIntValue and opens the list.
		if (result != null && result.getIntValue("code") == 0) {
			WfcxResults.openList(activity, vehicle, WfcxResults.parse(result));
		} else if (result != null && result.getString("msg") != null) {
			Toast.makeText(activity, result.getString("msg"), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
}
