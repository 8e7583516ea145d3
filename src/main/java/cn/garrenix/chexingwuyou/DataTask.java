/*
 * Fetches base data at startup and keeps only the holiday list. The list is joined into one
 * comma-separated preference string, and failures are ignored.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.ApiTask;
import cn.garrenix.store.remote.DataRequest;

/** 取基础数据：节假日列表存入偏好 "holidays"，供尾号限行使用 */
class DataTask extends ApiTask<DataRequest> {

	DataTask(Context context, HomeActivity owner, int loadingRes, DataRequest request) {
		super(context, owner, loadingRes, request);
	}

	@Override
	protected void onResult(JSONObject result) {
		JSONArray holidays = result.getJSONArray("holidays");
		// When the reply has no holidays array, the stored value is left as it was.
		if (holidays != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < holidays.size(); i++) {
				// The separator goes before every entry except the first, so three entries a, b
				// and c become a,b,c with no trailing comma.
				sb.append(i == 0 ? "" : ",").append(holidays.getString(i));
			}
			// commit writes synchronously, so the value is saved before this method returns.
			CXWYApplication.sharedPreferences.edit().putString("holidays", sb.toString()).commit();
		}
	}

	@Override
	protected void onFailure(String message) {
		// 启动时静默
	}
}
