/*
 * After the DxbaQuery request succeeds, opens DxbaFinishActivity and finishes DxbaActivity, so
 * going back does not return to the submitted form.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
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
