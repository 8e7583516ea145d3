/*
 * Runs the vehicle violation query through ApiTask; on a result it converts the reply with
 * WfcxResults.parse and opens the violation list for the vehicle passed to the constructor.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
import cn.garrenix.data.api.VehicleDetailRequest;
import cn.garrenix.model.entity.Vehicle;

/** 贵州全省的车辆违法查询 */
class WfcxQueryTask extends ApiTask<VehicleDetailRequest> {
	private final Vehicle vehicle;

	WfcxQueryTask(Context context, Activity owner, int loadingRes, VehicleDetailRequest request, Vehicle vehicle) {
		super(context, owner, loadingRes, request);
		this.vehicle = vehicle;
	}

	@Override
	protected void onResult(JSONObject result) {
		// The vehicle may be null; openList then leaves the vehicle extra out.
		WfcxResults.openList(owner, vehicle, WfcxResults.parse(result));
	}
}
