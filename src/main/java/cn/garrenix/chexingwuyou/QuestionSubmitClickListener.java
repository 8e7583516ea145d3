/*
 * Validates and sends a question from MoreQuestionSecondActivity. Blank input (after trimming) and
 * a missing network each produce a toast. Otherwise a SubmitQuestionTask is started with a
 * MemberQuery built from the saved phone and the device id.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;
import android.widget.Toast;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.net.api.SubmitQuestionRequest;
import cn.garrenix.util.NetworkUtils;

class QuestionSubmitClickListener implements View.OnClickListener {
	private final MoreQuestionSecondActivity activity;

	QuestionSubmitClickListener(MoreQuestionSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentInput.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(activity, R.string.question_null, Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, R.string.disable_to_send, Toast.LENGTH_SHORT).show();
		} else {
			MemberQuery query = new MemberQuery(CXWYApplication.sharedPreferences.getString("phone", null),
					null, CXWYApplication.deviceId);
			// The task is stored on the activity as loadTask, replacing any earlier one. Each
			// valid tap starts another request.
			activity.loadTask = new SubmitQuestionTask(activity, activity, R.string.loading,
					new SubmitQuestionRequest(query, content));
			activity.loadTask.execute("");
		}
	}
}
