/*
 * On a located city, saves it under "city" in shared preferences and starts a new weather query
 * for that city.
 */
package cn.garrenix.fragment;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.util.LocationHelper;

/** 定位到城市后查询天气 */
class LocationCallback implements LocationHelper.Callback {
	private final GRZXFragment fragment;

	LocationCallback(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocated(String city) {
		CXWYApplication.sharedPreferences.edit().putString("city", city).commit();
		// A still-running older query is cancelled so it does not deliver its result after this
		// one starts.
		if (fragment.queryTask != null) {
			fragment.queryTask.cancel(true);
		}
		fragment.queryTask = new VehicleQueryTask(fragment);
		fragment.queryTask.execute(city);
	}
}
