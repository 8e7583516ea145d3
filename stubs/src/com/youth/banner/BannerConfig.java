// Stand-in for Banner 1.x's BannerConfig: the style with dots and the title inside the picture.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
}
