/*
 * About screen with one register button, which starts RegisterFirstActivity with the open
 * animation. Back, from the navigation bar or the hardware key, finishes this activity with the
 * back animation.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

/**
 * 关于我们Activity
 */
public class MoreAboutActivity extends FragmentActivity implements
		NavigationBarListener {
	private Button registerButton;

	@Override
	public void onNavigationBarReady(NavigationBarFragment navigation) {
		navigation.setTitle(R.string.set_about);
		navigation.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigation,
			Button button, NavigationBarItem item) {
		// Only the back item is handled; any other item is ignored.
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
		setContentView(R.layout.activity_more_about);
		registerButton = (Button) findViewById(R.id.more_about_register);

		registerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoreAboutActivity.this,
						RegisterFirstActivity.class);
				// Started without a request code, so no result comes back to this screen.
				startActivity(intent);
				ActivityUtils.animateOpen(MoreAboutActivity.this);
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityUtils.animateBack(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
