/*
 * When registration succeeds, shows the success toast, finishes the owning activity passed to the
 * ApiTask constructor and applies the exit transition.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
import cn.garrenix.net.api.RegisterRequest;
import cn.garrenix.util.ActivityUtils;

/** 注册成功后提示并关闭页面 */
class RegisterTask extends ApiTask<RegisterRequest> {

	RegisterTask(Context context, Activity owner, int loadingRes, RegisterRequest request) {
		super(context, owner, loadingRes, request);
	}

	@Override
	protected void onResult(JSONObject result) {
		Toast.makeText(owner, R.string.register_success, Toast.LENGTH_SHORT).show();
		owner.finish();
		ActivityUtils.applyExitTransition(owner);
	}
}
