/*
 * Question list screen for the current member. The constructor reads the phone from the shared
 * preference key "phone" and the device id from CXWYApplication. onCreate wraps both in a
 * MemberQuery inside one QuestionListRequest, and every load passes that request to a new
 * QuestionListTask. Loads start on create, on the reload button, and when the screen opened from
 * the bar's prev item returns result code 2. Tapping a map row that has a username opens
 * MoreQuestionThirdActivity, and onDestroy cancels the latest task.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.net.api.QuestionListRequest;
import cn.garrenix.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的问题Activity
 */
public class MoreQuestionFirstActivity extends FragmentActivity implements
		NavigationBarListener {

	LayoutInflater inflater;
	int grayColor;
	int greenColor;

	Button reloadButton;
	LinearLayout progressLayout;

	ListView questionList;
	QuestionListRequest questionAdapter;

	QuestionListTask loadTask;
	// 个人问题列表
	List questions;

	private String phone;
	private String appConstant;

	/**
	 * Runs at construction, before onCreate, so each instance reads the phone once; a phone saved
	 * later is not seen until a new instance is created.
	 */
	public MoreQuestionFirstActivity() {
		phone = CXWYApplication.sharedPreferences.getString("phone", null);
		appConstant = CXWYApplication.deviceId;
	}

	@Override
	public void onNavigationBarReady(NavigationBarFragment navigation) {
		navigation.setTitle(R.string.set_feedback);
		navigation.setBackItem(R.string.back);
		// Adds the extra bar item that opens MoreQuestionSecondActivity.
		navigation.setPrevItem(R.string.to_question);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigation,
			Button button, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.animateBack(this);
			break;
		case BarButtomItemPrev:
			Intent intent = new Intent(this, MoreQuestionSecondActivity.class);
			// Request code 1; onActivityResult checks only for result code 2.
			startActivityForResult(intent, 1);
			ActivityUtils.animateOpen(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 2 starts a new load and swaps the reload button for the progress view; any other
		// result leaves the list unchanged.
		if (resultCode == 2) {
			loadTask = new QuestionListTask(this, this, 0, questionAdapter);
			loadTask.execute("");
			progressLayout.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_question_first);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources resources = getResources();
		grayColor = resources.getColor(R.color.gray);
		greenColor = resources.getColor(R.color.green);

		questionList = (ListView) findViewById(R.id.more_question_first_list);
		reloadButton = (Button) findViewById(R.id.more_question_reload);
		progressLayout = (LinearLayout) findViewById(R.id.more_question_progress_linear);
		reloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same reload sequence as onActivityResult: a new task around the shared request,
				// the progress view shown and the reload button hidden.
				loadTask = new QuestionListTask(
						MoreQuestionFirstActivity.this,
						MoreQuestionFirstActivity.this, 0,
						questionAdapter);
				loadTask.execute("");
				progressLayout.setVisibility(View.VISIBLE);
				reloadButton.setVisibility(View.GONE);
			}

		});
		// 个人提问
		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object object = parent.getItemAtPosition(position);
				// Rows that are not maps, and maps without a username, are ignored.
				if (object instanceof Map) {
					HashMap<String, String> item = (HashMap<String, String>) object;
					String questionid = item.get("questionid");
					String username = item.get("username");
					String question = item.get("question");
					if (username != null) {
						Intent intent = new Intent(MoreQuestionFirstActivity.this,
								MoreQuestionThirdActivity.class);
						intent.putExtra("questionid", questionid);
						intent.putExtra("username", username);
						// The full item is taken from questions at the tapped position, so
						// questions must be in the same order as the list's rows.
						intent.putExtra("question", (java.io.Serializable) questions.get(position));
						// 开始查看问题答案
						startActivity(intent);
						ActivityUtils.animateOpen(MoreQuestionFirstActivity.this);
					}
				}
			}

		});

		// The second MemberQuery argument is null, and phone is null too if no phone was ever
		// saved.
		MemberQuery questionSubmit = new MemberQuery(phone, null, appConstant);
		questionAdapter = new QuestionListRequest(questionSubmit);

		// The first load starts at once; unlike a reload, it does not change the progress or
		// reload views here.
		loadTask = new QuestionListTask(this, this, 0, questionAdapter);
		loadTask.execute("");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the task held in loadTask, the most recently started one, is cancelled.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after finishing with the back animation; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityUtils.animateBack(MoreQuestionFirstActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
