/*
 * Checks by package name whether certain other apps are installed, reads and compares version
 * names, and opens an app's market page or launches WeChat. Every install check and version lookup
 * goes through getPackageInfo, which turns the package manager's not-found exception into null.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 判断第三方应用（微信、QQ、新浪微博）是否安装，并打开它们或其应用市场页面
 */
public class JudgeThridAppAvilible {

    private JudgeThridAppAvilible() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isWeiChatAvilible(Context context) {
        return getPackageInfo(context, "com.tencent.mm") != null;
    }

    public static boolean isQQClientAvailable(Context context) {
        return getPackageInfo(context, "com.tencent.mobileqq") != null;
    }

    public static boolean isSinaAvailable(Context context) {
        return getPackageInfo(context, "com.sina.weibo") != null;
    }

    /**
     * 获取应用的版本名
     *
     * @param isOtherApp  true取packageName应用的版本名，false取本应用的
     * @param packageName 应用包名
     * @return 版本名，未安装时返回""
     */
    public static String getAppVersionName(Context context, boolean isOtherApp, String packageName) {
        // When isOtherApp is false, packageName is ignored and this app's own package is used.
        PackageInfo info = getPackageInfo(context, isOtherApp ? packageName : context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 按数字逐段比较两个版本名，每段取开头的数字，缺少的段按0算
     *
     * @return a在b之前为负数，相同为0，在b之后为正数
     */
    public static int compareVersionName(String a, String b) {
        // Splits on a literal dot. "1.2" against "1.10" compares 2 with 10 and returns a negative
        // value. "1.0" equals "1", because a missing part counts as 0.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Long.compare returns -1, 0 or 1, so those are the only values this method returns.
            int diff = Long.compare(versionPart(x, i), versionPart(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        // Keeps only the leading digits of the trimmed part. "3beta" gives 3, and "rc1" gives 0
        // because it has no leading digit.
        String digits = parts[i].trim().replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * 打开应用市场中该应用的页面
     */
    public static void openAppInMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            KLog.e("没有可用的应用市场", packageName);
        }
    }

    /**
     * 打开微信
     */
    public static void openWeiChatInApp(Context context) {
        // null when WeChat is not installed or has no launch activity, and then nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
