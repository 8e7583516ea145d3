/*
 * Formats the current time or a millisecond timestamp as text in two fixed patterns, and measures
 * the gap between two such strings in whole days or in seconds. Each call builds its own
 * SimpleDateFormat instead of sharing one.
 */
package cn.garrenix.chexingwuyou.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：日期为yyyy-MM-dd，时间为yyyy-MM-dd HH:mm:ss（按文本排序即按时间排序）
 */
public class DateUtils {
    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 今天的日期，yyyy-MM-dd
     */
    public static String getNowTimeStr() {
        // Uses the device's default time zone.
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return strTodate(System.currentTimeMillis());
    }

    /**
     * 毫秒时间戳转为yyyy-MM-dd HH:mm:ss
     */
    public static String strTodate(long time) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(time));
    }

    /**
     * 从startDate到endDate相隔的天数（yyyy-MM-dd），endDate在前时为负，无法解析时返回-1
     */
    public static long getIntervalDays(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.CHINA);
        // Both dates are parsed in UTC, so consecutive days are exactly 86,400,000 ms apart and a
        // daylight-saving shift cannot shorten a day to 23 hours. Start and end one day apart give
        // 1.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Long division truncates toward zero.
            return (format.parse(endDate).getTime() - format.parse(startDate).getTime()) / (24 * 60 * 60 * 1000L);
        } catch (ParseException e) {
            KLog.e("日期格式错误", startDate + " / " + endDate);
            return -1;
        }
    }

    /**
     * time1减去time2的秒数（yyyy-MM-dd HH:mm:ss），无法解析时返回0
     */
    public static long getDiff(String time1, String time2) {
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.CHINA);
        try {
            // Parsed in the device's default zone, and the division truncates: a gap of 1500 ms
            // gives 1.
            return (format.parse(time1).getTime() - format.parse(time2).getTime()) / 1000;
        } catch (ParseException e) {
            KLog.e("时间格式错误", time1 + " / " + time2);
            return 0;
        }
    }
}
