/*
 * Read-only view of one submitted question and its reply. onCreate takes a Question from the
 * launching intent and builds a label for the asker from the login flag and the stored phone. It
 * formats the times with one shared pattern and, based on the answer status, chooses either the
 * stored answer or a fixed waiting message. All six text views are filled together at the end.
 * Back from the bar or from the key finishes the activity with the exit transition.
 */
package cn.garrenix.chexingwuyou;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.Question;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;

import java.util.Date;

public class MoreQuestionThirdActivity extends FragmentActivity implements
		NavigationBarListener {

	private TextView questionNameView, questionContentView, questionTimeView,
			answerNameView, answerContentView, answerTimeView;

	@Override
	public void onNavigationBarReady(NavigationBarFragment barFragment) {
		barFragment.setTitle(R.string.to_answer);
		barFragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment barFragment,
			Button buttonPressed, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.applyExitTransition(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_question_third);
		// Precondition: the intent must carry extras with a "question" entry holding a Question,
		// or this line or the later getters fail.
		Question question = (Question) getIntent().getExtras().get("question");
		questionNameView = (TextView) findViewById(R.id.more_question_question_name);
		questionContentView = (TextView) findViewById(R.id.more_question_question_content);
		questionTimeView = (TextView) findViewById(R.id.more_question_question_time);
		answerNameView = (TextView) findViewById(R.id.more_question_answer_name);
		answerContentView = (TextView) findViewById(R.id.more_question_answer_content);
		answerTimeView = (TextView) findViewById(R.id.more_question_answer_time);

		boolean loaded = CXWYApplication.loaded;
		SharedPreferences prefs = CXWYApplication.sharedPreferences;
		String phone = prefs.getString("phone", null);
		String authorName = null;
		// The label comes from the current login state, not from the question. When logged in it
		// shows the stored phone in brackets, otherwise a fixed visitor label. If no phone is
		// stored, the concatenation prints null between the brackets.
		if (loaded) {
			authorName = "[" + phone + "]:";
		} else {
			authorName = "[游客]:";
		}

		String questionContent = question.getQuestionContent();
		String questionTimeText = DateUtils.format(question.getQuestionTime(),
				"yyyy-MM-dd HH:mm:ss");
		String answerName = null;
		String answerContent = null;
		String answerTimeText = null;
		int answerStatus = question.getAnswerStatus();
		// Status 1 means answered and is the only value that reads the answer fields. Any other
		// status shows a fixed pending name and message, and answerTimeText stays null.
		if (answerStatus == 1) {
			answerName = "[客服专家]:";
			answerContent = question.getAnswerContent();
			Date answerTime = question.getAnswerTime();
			answerTimeText = DateUtils.format(answerTime, "yyyy-MM-dd HH:mm:ss");
		} else {
			answerName = "暂未回复";
			answerContent = "我们会在工作日24小时之内处理，如果没有及时回复，敬请谅解！";
		}
		questionNameView.setText(authorName);
		questionContentView.setText(questionContent);
		questionTimeView.setText(questionTimeText);
		answerNameView.setText(answerName);
		answerContentView.setText(answerContent);
		answerTimeView.setText(answerTimeText);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			ActivityUtils.applyExitTransition(this);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
}
