/*
 * Turns the token response into a DxbaData holding the token, violation, licence and processing
 * time, then opens DxbaActivity with it. Failures are shown in the list activity's alert.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
import cn.garrenix.model.DxbaData;
import cn.garrenix.model.LicenceResult;
import cn.garrenix.model.ViolationInfo;
import cn.garrenix.model.request.DxbaRequest;
import cn.garrenix.service.api.DxbaTokenRequest;
import cn.garrenix.util.ActivityUtils;

/** 取得处理令牌后打开网上处理；不能处理时提示原因 */
class ServiceQueryTask extends ApiTask<DxbaTokenRequest> {
	private final WFCXListActivity activity;

	ServiceQueryTask(Context context, WFCXListActivity activity, int loadingRes, DxbaTokenRequest request) {
		super(context, activity, loadingRes, request);
		this.activity = activity;
	}

	@Override
	protected void onResult(JSONObject result) {
		// Both nested objects are used without a null check, so the response must contain
		// violation and licence.
		JSONObject v = result.getJSONObject("violation");
		JSONObject l = result.getJSONObject("licence");
		DxbaData data = new DxbaData(result.getString("token"),
				new ViolationInfo(v.getString("hphm"), v.getDate("time"), v.getString("place"), v.getString("content"),
						v.getIntValue("fine"), v.getIntValue("points")),
				new LicenceResult(l.getString("dabh"), l.getString("jszh"), l.getString("name"), l.getIntValue("score")),
				result.getDate("processTime"));
		Intent intent = new Intent(activity, DxbaActivity.class);
		Bundle bundle = new Bundle();
		// A newly built DxbaRequest goes under DXBA and the parsed data under dxba_data, both in
		// one Bundle.
		bundle.putSerializable("DXBA", new DxbaRequest());
		bundle.putSerializable("dxba_data", data);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}

	@Override
	protected void onFailure(String message) {
		// Replaces the base failure handling, since super is not called. A null message falls back
		// to network_error.
		activity.showAlert(message != null ? message : activity.getString(R.string.network_error));
	}
}
