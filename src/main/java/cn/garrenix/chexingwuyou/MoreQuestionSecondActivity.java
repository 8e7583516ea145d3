/*
 * Screen where the user types a question and submits it. onCreate binds the content field and
 * gives the submit button a QuestionSubmitClickListener built with this activity. The
 * navigation-bar back item and the hardware back key both finish the activity and then apply the
 * exit transition. onDestroy cancels any submit task still held in loadTask.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

public class MoreQuestionSecondActivity extends FragmentActivity implements
		NavigationBarListener {

	private Button submitButton;
	EditText contentInput;
	/**
	 * onDestroy cancels the task held here, allowing interruption, and then clears the reference;
	 * null means there is nothing to cancel.
	 */
	SubmitQuestionTask loadTask;

	@Override
	public void onNavigationBarReady(NavigationBarFragment barFragment) {
		barFragment.setTitle(R.string.to_question);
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
		setContentView(R.layout.activity_more_question_second);
		contentInput = (EditText) findViewById(R.id.more_question_second_content);
		submitButton = (Button) findViewById(R.id.more_question_second_btn);
		submitButton.setOnClickListener(new QuestionSubmitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// Back is consumed by returning true, so the default back handling does not also run;
		// every other key goes to the superclass.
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
