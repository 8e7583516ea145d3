/*
 * Wraps an AMap client set for a single fix and passes the city of a successful fix to the
 * callback. Call start after construction and stop when done.
 */
package cn.garrenix.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/** 定位一次，得到所在城市后交给回调 */
public class LocationHelper implements AMapLocationListener {

	public interface Callback {
		void onLocated(String city);
	}

	private final Callback callback;
	private AMapLocationClient client;

	public LocationHelper(Context context, Callback callback) {
		this.callback = callback;
		// If creating the client throws, client stays null, and start and stop do nothing.
		try {
			client = new AMapLocationClient(context.getApplicationContext());
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setOnceLocation(true);
			client.setLocationOption(option);
			client.setLocationListener(this);
		} catch (Exception e) {
			client = null;
		}
	}

	public void start() {
		if (client != null) {
			client.startLocation();
		}
	}

	public void stop() {
		if (client != null) {
			client.stopLocation();
			client.onDestroy();
			// After stop the helper is spent: a later start does nothing.
			client = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Fixes with a non-zero error code or no city are dropped, so the callback may never run.
		if (location != null && location.getErrorCode() == 0 && location.getCity() != null) {
			callback.onLocated(location.getCity());
		}
	}
}
