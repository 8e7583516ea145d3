/*
 * Date helpers in the default time zone, with formatting and parsing in the China locale and
 * day-level comparison built on truncate.
 */
package cn.garrenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static String format(Date date, String pattern) {
		// A new formatter per call means no SimpleDateFormat instance is shared between threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 解析失败时返回null */
	public static Date parse(String text, String pattern) {
		try {
			// parse(String) reads from the start and ignores text after the match, so trailing
			// characters do not produce null.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 去掉时分秒，结果可作为按天的Map键 */
	public static Date truncate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date clearTime(Date date) {
		return truncate(date);
	}

	public static Date dateOnly(Date date) {
		return truncate(date);
	}

	/**
	 * Negative days move backwards, and month and year boundaries roll over through Calendar.
	 */
	public static Date addDays(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/** 按天比较：前者早于后者为负，同一天为0 */
	public static int compareDates(Date a, Date b) {
		return truncate(a).compareTo(truncate(b));
	}

	/** 两个日期相隔的天数（b - a） */
	public static int daysBetween(Date a, Date b) {
		Calendar ca = Calendar.getInstance();
		ca.setTime(truncate(a));
		Calendar cb = Calendar.getInstance();
		cb.setTime(truncate(b));
		// Adding each DST_OFFSET keeps a day that is an hour short or long from shifting the
		// floor. For 15:00 on one day and 09:00 three days later, both truncate to midnight and
		// the result is 3; swapping the arguments gives -3.
		long ms = cb.getTimeInMillis() + cb.get(Calendar.DST_OFFSET) - ca.getTimeInMillis() - ca.get(Calendar.DST_OFFSET);
		return (int) Math.floor(ms / 86400000d);
	}
}
