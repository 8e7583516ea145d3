// Stand-in for Umeng share's image: a resource or a URL to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Object image;

    public UMImage(Context context, int resId) {
        image = resId;
    }

    public UMImage(Context context, String url) {
        image = url;
    }

    @Override
    public String toString() {
        return String.valueOf(image);
    }
}
