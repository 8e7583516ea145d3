/*
 * Fetches weather for a city given as the single parameter. On the UI thread it stores the fields
 * in shared preferences and shows them in GRZXFragment.
 */
package cn.garrenix.fragment;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.WeatherInfo;

/** 按城市查询天气，保存后显示在个人中心 */
class VehicleQueryTask extends AsyncTask<String, Void, WeatherInfo> {
	private final GRZXFragment fragment;

	VehicleQueryTask(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected WeatherInfo doInBackground(String... params) {
		ApiRequest request = new ApiRequest(ApiRequest.BASE + "CxwyWeatherAPI") {
		};
		request.put("city", params[0]);
		try {
			JSONObject r = request.send();
			// A null reply or a code other than 0 counts as failure. Failures and exceptions both
			// yield null.
			if (r == null || r.getIntValue("code") != 0) {
				return null;
			}
			return new WeatherInfo(r.getString("icon"), r.getString("location"), r.getIntValue("weather"),
					r.getString("temperature"));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(WeatherInfo info) {
		// Nothing is saved or shown once the fragment's view is gone.
		if (info == null || fragment.getView() == null) {
			return;
		}
		// The four weather keys are written in a single commit before showWeather runs.
		CXWYApplication.sharedPreferences.edit().putString("weather_location", info.getLocation())
				.putString("weather_tem", info.getTemperature()).putInt("weather_weatcode", info.getWeatherCode())
				.putString("weather_weatcodestr", info.getIconCode()).commit();
		fragment.showWeather(info);
	}
}
