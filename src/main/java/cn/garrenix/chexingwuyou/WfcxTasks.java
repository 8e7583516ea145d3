package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.garrenix.c.IllegalRecord;
import cn.garrenix.data.api.ApiTask;
import cn.garrenix.data.api.VehicleDetailRequest;
import cn.garrenix.data.api.WfcxRequest;
import cn.garrenix.model.Province;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.model.query.WfcxQuery;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.NetworkUtils;
import cn.garrenix.widget.ProvincePicker;

import java.sql.Timestamp;
import java.util.ArrayList;

/** 违法查询的回复：illegals 数组转为违法记录，打开违法列表 */
final class WfcxResults {

	private WfcxResults() {
	}

	static ArrayList<IllegalRecord> parse(JSONObject result) {
		ArrayList<IllegalRecord> list = new ArrayList<IllegalRecord>();
		JSONArray illegals = result.getJSONArray("illegals");
		for (int i = 0; illegals != null && i < illegals.size(); i++) {
			JSONObject r = illegals.getJSONObject(i);
			Timestamp time = r.getDate("time") == null ? null : new Timestamp(r.getDate("time").getTime());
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
		if (vehicle != null) {
			bundle.putSerializable("vehicle", vehicle);
		}
		bundle.putSerializable("illegal", illegals);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}

/** 选择查询地区 */
class AreaClickListener implements View.OnClickListener {
	private final VehicleWfcxActivity activity;

	AreaClickListener(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ProvincesActivity.class), 1);
		ActivityUtils.openTransition(activity);
	}
}

/** 选择号牌的省份简称 */
class ProvinceClickListener implements View.OnClickListener {
	private final VehicleWfcxActivity activity;

	ProvinceClickListener(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.provincePicker.show();
	}
}

class ProvinceSelectListener implements ProvincePicker.OnProvincePickedListener {
	private final VehicleWfcxActivity activity;

	ProvinceSelectListener(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProvincePicked(Province p) {
		activity.provinceButton.setText(p.getName());
	}
}

/** 校验并查询，有错时提示 */
class QueryClickListener implements View.OnClickListener {
	private final VehicleWfcxActivity activity;

	QueryClickListener(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int error = activity.validateAndSubmit();
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
}

/** 贵州全省的车辆违法查询 */
class WfcxQueryTask extends ApiTask<VehicleDetailRequest> {
	private final Vehicle vehicle;

	WfcxQueryTask(Context context, Activity owner, int loadingRes, VehicleDetailRequest request, Vehicle vehicle) {
		super(context, owner, loadingRes, request);
		this.vehicle = vehicle;
	}

	@Override
	protected void onResult(JSONObject result) {
		WfcxResults.openList(owner, vehicle, WfcxResults.parse(result));
	}
}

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
		dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, false);
	}

	@Override
	protected JSONObject doInBackground(WfcxQuery... queries) {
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
		if (result != null && result.getIntValue("code") == 0) {
			WfcxResults.openList(activity, vehicle, WfcxResults.parse(result));
		} else if (result != null && result.getString("msg") != null) {
			Toast.makeText(activity, result.getString("msg"), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
}
