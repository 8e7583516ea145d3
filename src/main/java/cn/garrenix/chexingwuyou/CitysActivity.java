/*
 * Lists the provinces passed in the launching intent's "provinces" extra, using ProvincesAdapter
 * for the rows and CityClickListener for taps, and both are given this activity. Back through the
 * navigation bar or the hardware key finishes the screen with the slide-out transition.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

import java.util.List;

public class CitysActivity extends FragmentActivity implements NavigationBarListener {
	private ListView provincesList;
	/**
	 * Package-private, so other classes in this package can read it.
	 */
	LayoutInflater layoutInflater;
	List provinces;

	@Override
	public void onNavigationBarReady(NavigationBarFragment fragment) {
		fragment.setTitle(R.string.cities);
		fragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigationBarFragment, Button clickedButton, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			this.finish();
			ActivityUtils.slideOut(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provinces);
		layoutInflater = getLayoutInflater();
		provincesList = (ListView) findViewById(R.id.provinces_list);
		// Set before the adapter and click listener are created, since both receive this activity;
		// provinces is null if the extra is absent.
		provinces = (List) getIntent().getSerializableExtra("provinces");
		provincesList.setAdapter(new ProvincesAdapter(this));
		provincesList.setOnItemClickListener(new CityClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ActivityUtils.slideOut(CitysActivity.this);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
