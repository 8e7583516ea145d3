// Stand-in for the Baidu Map SDK's SDKInitializer: nothing to load without the native renderer.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
