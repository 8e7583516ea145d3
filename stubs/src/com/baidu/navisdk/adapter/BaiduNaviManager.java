// Stand-in for the Baidu Navi SDK's (old adapter API) BaiduNaviManager: the navigation engine is a native program not present here: init reports start then failure, and a route plan on an engine that is not running fails.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BaiduNaviManager {
    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private String nativeLibraryPath;
    private boolean inited;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void setNativeLibraryPath(String path) {
        nativeLibraryPath = path;
    }

    public void init(Activity activity, String sdcardRoot, String appFolder, NaviInitListener listener, Object outerLocation) {
        listener.initStart();
        inited = false;
        listener.initFailed();
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean realGps,
            RoutePlanListener listener) {
        if (!inited || nodes == null || nodes.size() < 2) {
            listener.onRoutePlanFailed();
            return false;
        }
        listener.onJumpToNavigator();
        return true;
    }

    public void uninit() {
        inited = false;
    }
}
