/*
 * Province picker. onCreate loads every province name from ProvinceStorage, then the city list of
 * each province, into a map keyed by province name. Only after that does it attach the list
 * adapter and the item click listener, both built with this activity. A result code of 2 from a
 * screen started here is passed straight back to this activity's caller with the same data, and
 * this screen closes too.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;

import cn.garrenix.db.ProvinceStorage;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProvincesActivity extends FragmentActivity implements
		NavigationBarListener {
	private ListView provincesList;
	/**
	 * Raw types: provinceNames holds String names, and cityMap maps each name to the List returned
	 * by getCities. Both are filled before the adapter is created.
	 */
	List provinceNames;
	Map cityMap;
	LayoutInflater layoutInflater;

	@Override
	public void onNavigationBarReady(NavigationBarFragment barFragment) {
		barFragment.setTitle(R.string.provinces);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open, so the user can pick another province.
		if (resultCode == 2) {
			setResult(2, data);
			finish();
			ActivityUtils.applyExitTransition(this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provinces);
		layoutInflater = getLayoutInflater();
		provincesList = (ListView) findViewById(R.id.provinces_list);
		ProvinceStorage storage = new ProvinceStorage(this);
		provinceNames = storage.getProvinces();
		cityMap = new HashMap();
		for (Iterator iterator = provinceNames.iterator(); iterator.hasNext();) {
			String pronvinceName = (String) iterator.next();
			List cityList = storage.getCities(pronvinceName);
			cityMap.put(pronvinceName, cityList);
		}
		provincesList.setAdapter(new ProvinceListAdapter(this));
		provincesList.setOnItemClickListener(new ProvinceItemClickListener(this));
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
