/*
 * Reports the network type, this app's version name and code, and whether a package is installed,
 * all through the application Context from CXWYApplication.getContext. openAppInMarket is the one
 * method that takes the caller's Context, which it also uses for the package name.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.garrenix.application.CXWYApplication;

/**
 * 设备与本应用信息，使用应用的Context
 */
public class TDevice {
    private static final int NETTYPE_NONE = 0;
    private static final int NETTYPE_WIFI = 1;
    private static final int NETTYPE_MOBILE = 2;

    private TDevice() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 当前网络类型：0没有网络，1 WIFI，2其他（移动网络等）
     */
    public static int getNetworkType() {
        // No active network, or one that is not connected, gives 0.
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Every connected type other than WiFi returns 2, not only mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
    }

    /**
     * 当前是否连着WIFI
     */
    public static boolean isWifiOpen() {
        return getNetworkType() == NETTYPE_WIFI;
    }

    public static String getVersionName() {
        Context context = CXWYApplication.getContext();
        // Passes false for isOtherApp, so the package argument is ignored there. The result is ""
        // when no version name is found.
        return JudgeThridAppAvilible.getAppVersionName(context, false, context.getPackageName());
    }

    public static int getVersionCode() {
        Context context = CXWYApplication.getContext();
        try {
            // Any failure gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Catches every exception, not just not-found, and reports false.
     */
    public static boolean isPackageExist(String packageName) {
        try {
            CXWYApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 打开应用市场中本应用的页面
     */
    public static void openAppInMarket(Context context) {
        JudgeThridAppAvilible.openAppInMarket(context, context.getPackageName());
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) CXWYApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
