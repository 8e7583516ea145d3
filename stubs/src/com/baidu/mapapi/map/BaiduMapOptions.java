// Stand-in for the Baidu Map SDK's BaiduMapOptions: the options a MapView is made with.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    boolean zoomControls = true, scaleControl = true, compass = true;

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControl = enabled;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        compass = enabled;
        return this;
    }
}
