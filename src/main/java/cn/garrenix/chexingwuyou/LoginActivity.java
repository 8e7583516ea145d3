/*
 * Login screen. The phone and content fields are prefilled from the shared preferences keys
 * "phone" and "content". The login button validates them in order: empty phone, invalid phone,
 * empty content, invalid content. The first failure is shown as a short toast. On success both
 * values are committed back to the same keys and, when the network is available, a LoginTask is
 * started. Destroying the activity cancels the last task, and back finishes the activity with the
 * back animation.
 */
package cn.garrenix.chexingwuyou;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.user.Login;
import cn.garrenix.net.api.LoginRequest;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.InputTransformation;
import cn.garrenix.util.MobileTypeUtils;
import cn.garrenix.util.NetworkUtils;

public class LoginActivity extends FragmentActivity implements
		NavigationBarListener {
	private Button loginButton;
	EditText phoneEdit;
	EditText contentEdit;
	/**
	 * Kept so onDestroy can cancel the task started by the last successful click.
	 */
	LoginTask loginTask;
	/**
	 * Set in onCreate to the app-wide preferences and reused on every click.
	 */
	SharedPreferences prefs;

	@Override
	public void onNavigationBarReady(NavigationBarFragment navigation) {
		navigation.setTitle(R.string.login);
		navigation.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigation,
			Button button, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.animateBack(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		phoneEdit = (EditText) findViewById(R.id.login_phone);
		contentEdit = (EditText) findViewById(R.id.login_content);
		loginButton = (Button) findViewById(R.id.login_btn);

		// Only the content field gets the input transformation; the phone field shows its input as
		// typed.
		contentEdit.setTransformationMethod(new InputTransformation());

		prefs = CXWYApplication.sharedPreferences;
		String phone = prefs.getString("phone", null);
		String content = prefs.getString("content", null);
		phoneEdit.setText(phone);
		contentEdit.setText(content);

		loginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Inputs are neither trimmed nor upper-cased here, so surrounding spaces reach the
				// validators.
				String phone = phoneEdit.getText().toString();
				String content = contentEdit.getText().toString();
				// 0 means every check passed; otherwise it holds the string resource of the first
				// failed check.
				int result = 0;
				if (phone == null || phone.equals("")) {
					result = R.string.phone_null;
				} else if (!MobileTypeUtils.isValidPhone(phone)) {
					result = R.string.phone_error;
				} else if (content == null || content.equals("")) {
					result = R.string.password_null;
				} else if (!MobileTypeUtils.isValidPassword(content)) {
					result = R.string.password_error;
				} else {
					// Saved before the network check, so the values are kept even when no request
					// is sent.
					prefs.edit().putString("phone", phone)
							.putString("content", content).commit();
					if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
						Login login = new Login(phone, content);
						LoginRequest request = new LoginRequest(login);
						loginTask = new LoginTask(LoginActivity.this,
								LoginActivity.this, R.string.loading, request);
						loginTask.execute("");
					}
				}

				// A passing input shows no toast, even when the network is unavailable and nothing
				// is sent.
				if (result != 0) {
					Toast.makeText(LoginActivity.this, result,
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) also asks the running work to be interrupted; clearing the field drops the
		// reference.
		if (loginTask != null) {
			loginTask.cancel(true);
			loginTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityUtils.animateBack(LoginActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
