/*
 * Handles a successful question submission: shows a "sent" toast and closes the question form with
 * result code 2, so the screen that opened it can reload its list.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
import cn.garrenix.net.api.SubmitQuestionRequest;
import cn.garrenix.util.ActivityUtils;

/** 提交问题，成功后以结果码2返回，列表重新读取 */
class SubmitQuestionTask extends ApiTask<SubmitQuestionRequest> {
	private final MoreQuestionSecondActivity activity;

	SubmitQuestionTask(Context context, MoreQuestionSecondActivity activity, int loadingRes,
			SubmitQuestionRequest request) {
		super(context, activity, loadingRes, request);
		this.activity = activity;
	}

	@Override
	protected void onResult(JSONObject result) {
		Toast.makeText(activity, R.string.question_sent, Toast.LENGTH_SHORT).show();
		// setResult has to come before finish, or the calling screen would not receive code 2.
		activity.setResult(2);
		activity.finish();
		ActivityUtils.applyExitTransition(activity);
	}
}
