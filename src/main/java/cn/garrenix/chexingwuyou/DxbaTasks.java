package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
import cn.garrenix.model.LicenceResult;
import cn.garrenix.net.api.LicenceQueryRequest;
import cn.garrenix.service.api.DxbaQuery;
import cn.garrenix.util.ActivityUtils;

/** 网上处理：处理成功后显示处理结果 */
class QueryTask extends ApiTask<DxbaQuery> {
	private final DxbaActivity activity;

	QueryTask(Context context, DxbaActivity activity, int loadingRes, DxbaQuery query) {
		super(context, activity, loadingRes, query);
		this.activity = activity;
	}

	@Override
	protected void onResult(JSONObject result) {
		activity.startActivity(new Intent(activity, DxbaFinishActivity.class));
		activity.finish();
		ActivityUtils.openTransition(activity);
	}
}

/** 驾驶证查询：提示累积记分，打开驾驶证的违法列表 */
class LicenceQueryTask extends ApiTask<LicenceQueryRequest> {

	LicenceQueryTask(Context context, LicenceWfcxActivity owner, int loadingRes, LicenceQueryRequest request) {
		super(context, owner, loadingRes, request);
	}

	@Override
	protected void onResult(JSONObject result) {
		JSONObject l = result.getJSONObject("licence");
		LicenceResult licence = new LicenceResult(l.getString("dabh"), l.getString("jszh"), l.getString("name"),
				l.getIntValue("score"));
		Toast.makeText(owner, owner.getString(R.string.licence_score, licence.getName(), licence.getScore()),
				Toast.LENGTH_LONG).show();
		WfcxResults.openList(owner, null, WfcxResults.parse(result));
	}
}
