/*
 * Turns weather codes into a drawable id and a text from TEXTS, and each lookup has a fallback
 * instead of failing.
 */
package cn.garrenix.service;

import android.content.Context;

/** 天气图标与天气现象文字（国家气象代码 00..32，99 为未知） */
public class WeatherUtil {
	private static final String[] TEXTS = { "晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨",
			"大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨", "沙尘暴", "小到中雨",
			"中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪", "中到大雪", "大到暴雪", "浮尘", "扬沙",
			"强沙尘暴", "霾" };

	/** 图标代码如 "d00"、"n01" 对应同名图片 weather_d00，没有时用 weather_d00 */
	public static int getWeatherIcon(Context context, String code) {
		// getIdentifier returns 0 when no drawable is named weather_ plus the code; weather_d00 is
		// then tried, and 0 is returned only if that is missing too.
		int id = context.getResources().getIdentifier("weather_" + code, "drawable", context.getPackageName());
		if (id == 0) {
			id = context.getResources().getIdentifier("weather_d00", "drawable", context.getPackageName());
		}
		return id;
	}

	public static String getWeatherText(int code) {
		// The 33 entries cover codes 0 to 32, so 7 gives the eighth entry; 99, negatives and
		// larger codes get the unknown text.
		return code >= 0 && code < TEXTS.length ? TEXTS[code] : "未知";
	}
}
