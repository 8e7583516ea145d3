/* Stand-in for the old Sina Weibo SDK's WeiboSDK (2.x): hands out the app's API object. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboAPI;

public class WeiboSDK {

    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboAPI(context, appKey);
    }
}
