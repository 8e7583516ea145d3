/*
 * Turns the question-list response into two parallel lists: Question objects kept on the activity,
 * and one map per row. It then installs an adapter that shows each question's text with an
 * answered or unanswered label. On success the progress layout and reload button are hidden. On
 * failure the base failure handling runs first and the reload button is shown instead.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.ApiTask;
import cn.garrenix.model.Question;
import cn.garrenix.net.api.QuestionListRequest;
import cn.garrenix.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 读取我的问题：每行一个 HashMap（questionid、username、question），已回复的标绿 */
class QuestionListTask extends ApiTask<QuestionListRequest> {
	private final MoreQuestionFirstActivity activity;

	QuestionListTask(Context context, MoreQuestionFirstActivity activity, int loadingRes,
			QuestionListRequest request) {
		super(context, activity, loadingRes, request);
		this.activity = activity;
	}

	@Override
	protected void onResult(JSONObject result) {
		// A missing result array leaves both lists empty, so the screen shows an empty list rather
		// than an error.
		JSONArray array = result.getJSONArray("result");
		final List<Question> questions = new ArrayList<Question>();
		final List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		String phone = CXWYApplication.sharedPreferences.getString("phone", null);
		for (int i = 0; array != null && i < array.size(); i++) {
			JSONObject item = array.getJSONObject(i);
			// Times use the yyyy-MM-dd HH:mm:ss pattern. answerTime is parsed only when present
			// and is otherwise null.
			questions.add(new Question(item.getString("question"),
					DateUtils.parse(item.getString("questionTime"), "yyyy-MM-dd HH:mm:ss"),
					item.getIntValue("answerStatus"), item.getString("answer"),
					item.getString("answerTime") == null ? null
							: DateUtils.parse(item.getString("answerTime"), "yyyy-MM-dd HH:mm:ss")));
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("questionid", item.getString("questionId"));
			// Every row carries the saved phone, or a fixed placeholder name when no phone is
			// saved.
			row.put("username", phone == null ? "游客" : phone);
			row.put("question", item.getString("question"));
			rows.add(row);
		}
		// Both lists are filled in the same order, so adapter position i matches questions.get(i)
		// in the status lookup.
		activity.questions = questions;
		activity.questionList.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return rows.size();
			}

			@Override
			public Object getItem(int position) {
				return rows.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView != null ? convertView
						: activity.inflater.inflate(R.layout.item_more_question, parent, false);
				TextView content = (TextView) view.findViewById(R.id.item_more_question_content);
				TextView status = (TextView) view.findViewById(R.id.item_more_question_status);
				// Only answerStatus 1 counts as answered. Any other value shows the unanswered
				// label in gray.
				boolean answered = questions.get(position).getAnswerStatus() == 1;
				content.setText(rows.get(position).get("question"));
				status.setText(answered ? R.string.question_answered : R.string.question_unanswered);
				status.setTextColor(answered ? activity.greenColor : activity.grayColor);
				return view;
			}
		});
		activity.progressLayout.setVisibility(View.GONE);
		activity.reloadButton.setVisibility(View.GONE);
	}

	@Override
	protected void onFailure(String message) {
		// The base failure handling runs first. Then the progress is hidden and the reload button
		// shown so the user can retry.
		super.onFailure(message);
		activity.progressLayout.setVisibility(View.GONE);
		activity.reloadButton.setVisibility(View.VISIBLE);
	}
}
