/*
 * Saves the located city name in HomeActivity's preferences under the key city, writing
 * synchronously with commit.
 */
package cn.garrenix.chexingwuyou;

import cn.garrenix.util.LocationHelper;

/** 首次定位：保存所在城市 */
class HomeLocationCallback implements LocationHelper.Callback {
	private final HomeActivity activity;

	HomeLocationCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(String city) {
		activity.preferences.edit().putString("city", city).commit();
	}
}
