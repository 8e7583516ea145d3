package cn.garrenix.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.WeatherInfo;
import cn.garrenix.util.LocationHelper;

/** 个人中心的按钮与定位、天气 */
class LoginClickListener implements View.OnClickListener {
	private final GRZXFragment fragment;

	LoginClickListener(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.login(v);
	}
}

class RegisterClickListener implements View.OnClickListener {
	private final GRZXFragment fragment;

	RegisterClickListener(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.register(v);
	}
}

class GRZXClickListener implements View.OnClickListener {
	private final GRZXFragment fragment;

	GRZXClickListener(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.clickLayout(v);
	}
}

/** 定位到城市后查询天气 */
class LocationCallback implements LocationHelper.Callback {
	private final GRZXFragment fragment;

	LocationCallback(GRZXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocated(String city) {
		CXWYApplication.sharedPreferences.edit().putString("city", city).commit();
		if (fragment.queryTask != null) {
			fragment.queryTask.cancel(true);
		}
		fragment.queryTask = new VehicleQueryTask(fragment);
		fragment.queryTask.execute(city);
	}
}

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
		if (info == null || fragment.getView() == null) {
			return;
		}
		CXWYApplication.sharedPreferences.edit().putString("weather_location", info.getLocation())
				.putString("weather_tem", info.getTemperature()).putInt("weather_weatcode", info.getWeatherCode())
				.putString("weather_weatcodestr", info.getIconCode()).commit();
		fragment.showWeather(info);
	}
}
