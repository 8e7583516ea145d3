// Stand-in for the Weibo SDK 2.x WeiboSDK: hands out an API whose registration always fails.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboAPI;

public class WeiboSDK {

    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }
        };
    }
}
