/*
 * Runs the member API request for ServiceIllegalRemind. Once a result arrives, it asks the service
 * to compare violation records, and it stops the service when the task completes.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
import cn.garrenix.store.remote.MemberApiRequest;

/** 取会员数据存入本地，再比对出新增的违法并提醒；完成后停止服务 */
class IllegalRemindTask extends ApiTask<MemberApiRequest> {
	private final ServiceIllegalRemind service;

	IllegalRemindTask(ServiceIllegalRemind service, Activity owner, int loadingRes, MemberApiRequest request) {
		super(service, owner, loadingRes, request);
		this.service = service;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// stopSelf is called after the base class has finished its post-execute handling.
		super.onPostExecute(result);
		service.stopSelf();
	}

	@Override
	protected void onResult(JSONObject result) {
		service.checkIllegalRecords();
	}
}
