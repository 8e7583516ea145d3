/* Stand-in for the old Sina Weibo SDK's IWeiboAPI: registerApp answers whether the Weibo app is installed. */
package com.sina.weibo.sdk.api;

import android.content.Context;

public class IWeiboAPI {
    private final Context context;
    private final String appKey;

    public IWeiboAPI(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public boolean registerApp() {
        return appKey != null && context.getPackageManager().getLaunchIntentForPackage("com.sina.weibo") != null;
    }
}
