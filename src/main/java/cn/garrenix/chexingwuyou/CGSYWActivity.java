/*
 * Shows a list menu whose entries are WebViewActivity.changeServiceTitles and opens
 * WebViewActivity for the chosen entry, passing its title and URL. Creating the screen records a
 * "CGSYW" page view. The navigation bar's back item and the hardware back key both close the
 * screen with the slide-back transition.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;

import cn.garrenix.fragment.ListMenuListener;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.util.ActivityUtils;

public class CGSYWActivity extends FragmentActivity implements ListMenuListener,
		NavigationBarListener {

	@Override
	public void onNavigationBarReady(NavigationBarFragment fragment) {
		fragment.setTitle(R.string.cgsyw);
		fragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigationBarFragment, Button clickedButton, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			this.finish();
			ActivityUtils.slideBack(this);
			break;
		default:
			break;
		}
	}

	@Override
	public String[] getTitles() {
		return WebViewActivity.changeServiceTitles;
	}

	@Override
	public void onItemSelected(int position) {
		// Titles and URLs are parallel arrays indexed by the same position, so they must have the
		// same length and order.
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", WebViewActivity.changeServiceTitles[position]);
		intent.putExtra("url", WebViewActivity.changeServiceUrls[position]);
		startActivity(intent);
		ActivityUtils.slideIn(CGSYWActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cgsyw);
		new PageTracker(this).track("CGSYW");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// handled stays true for the back key so the system does not also process it.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ActivityUtils.slideBack(CGSYWActivity.this);
		} else {
			// Keys other than back keep their default handling.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
