/*
 * Handles a licence query reply. It reads the licence object, shows the holder's name and points
 * in a long toast, and then opens the violation list parsed from the same reply.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
import cn.garrenix.model.LicenceResult;
import cn.garrenix.net.api.LicenceQueryRequest;

/** 驾驶证查询：提示累积记分，打开驾驶证的违法列表 */
class LicenceQueryTask extends ApiTask<LicenceQueryRequest> {

	LicenceQueryTask(Context context, LicenceWfcxActivity owner, int loadingRes, LicenceQueryRequest request) {
		super(context, owner, loadingRes, request);
	}

	@Override
	protected void onResult(JSONObject result) {
		JSONObject l = result.getJSONObject("licence");
		// Only name and score feed the toast; dabh and jszh are just carried in the result object.
		LicenceResult licence = new LicenceResult(l.getString("dabh"), l.getString("jszh"), l.getString("name"),
				l.getIntValue("score"));
		Toast.makeText(owner, owner.getString(R.string.licence_score, licence.getName(), licence.getScore()),
				Toast.LENGTH_LONG).show();
		// No vehicle is passed because these records come from a licence query.
		WfcxResults.openList(owner, null, WfcxResults.parse(result));
	}
}
