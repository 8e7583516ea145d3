// Stand-in for the Baidu Location SDK's LocationClient: there is no location device or service here, so a started client gives no fix; converts BD-09 coordinates to GCJ-02.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** "bd09ll2gcj" turns a BD-09 fix into GCJ-02; any other type gives a copy. */
    public static BDLocation getBDLocationInCoorType(BDLocation location, String type) {
        BDLocation result = new BDLocation(location);
        if ("bd09ll2gcj".equals(type)) {
            double x = location.getLongitude() - 0.0065, y = location.getLatitude() - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
            result.setLongitude(z * Math.cos(theta));
            result.setLatitude(z * Math.sin(theta));
        }
        return result;
    }
}
