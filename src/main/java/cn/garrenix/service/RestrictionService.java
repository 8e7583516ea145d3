/*
 * Answers tail-number restriction questions for a date: which digits are banned, whether a plate
 * is banned, a 14-day outlook and a month grid. Each answer goes through getRestrictionDigits,
 * which checks holidays before the weekday. Holidays are read once in the constructor, so later
 * preference changes need a new instance.
 */
package cn.garrenix.service;

import android.content.Context;

import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 贵阳市尾号限行：周一至周五分别限行尾号 1和6、2和7、3和8、4和9、5和0（号牌最后一位数字），
 * 周六、周日不限行，节假日不限行。节假日由服务器下发，存在偏好 "holidays"（yyyy-MM-dd，以逗号分隔）。
 * 适用于贵A号牌的小型汽车。
 */
public class RestrictionService {
	public static final String RESTRICTED = "限行";
	public static final String FREE = "不限行";
	public static final String HOLIDAY = "节假日";
	/**
	 * Indexed from Monday = 0 to Friday = 4. Each entry holds the two banned digits separated by
	 * "/".
	 */
	private static final String[] DIGITS = { "1/6", "2/7", "3/8", "4/9", "5/0" };

	private final List<String> holidays;

	public RestrictionService(Context context) {
		String saved = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("holidays", "");
		holidays = Arrays.asList(saved.split(","));
	}

	/** 当天限行的尾号 "d1/d2"，或 "不限行"、"节假日" */
	public String getRestrictionDigits(Date date) {
		if (holidays.contains(DateUtils.format(date, "yyyy-MM-dd"))) {
			return HOLIDAY;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int weekday = c.get(Calendar.DAY_OF_WEEK);
		if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
			return FREE;
		}
		// Calendar.MONDAY is 2, so a Wednesday (DAY_OF_WEEK 4) gives index 2 and "3/8".
		return DIGITS[weekday - Calendar.MONDAY];
	}

	public String getTodayLimit(Date date) {
		return getRestrictionDigits(date);
	}

	/** 号牌在这一天是否限行："限行" 或 "不限行" */
	public String getRestriction(String plate, Date date) {
		// FREE and HOLIDAY contain no "/", so they split into one element and the plate counts as
		// free. Example: a plate ending in 8 on a Wednesday splits "3/8" into "3" and "8", so it
		// is RESTRICTED.
		String[] digits = getRestrictionDigits(date).split("/");
		String tail = tailDigit(plate);
		return digits.length == 2 && (digits[0].equals(tail) || digits[1].equals(tail)) ? RESTRICTED : FREE;
	}

	public String getRestrictionStatus(String plate, Date date) {
		return getRestriction(plate, date);
	}

	/** 号牌从 date 起14天每天的限行情况，键为日期（去掉时间） */
	public Map<Date, String> getPlateDays(String plate, Date date) {
		Map<Date, String> days = new LinkedHashMap<Date, String>();
		Date day = DateUtils.truncate(date);
		// The LinkedHashMap keeps the days in order, and getViolations builds its rows in that
		// order.
		for (int i = 0; i < 14; i++) {
			days.put(day, getRestriction(plate, day));
			day = DateUtils.addDays(day, 1);
		}
		return days;
	}

	/** 表格数据：每项为 {日期, 限行情况} */
	public List<Object[]> getViolations(String plate, Date date) {
		List<Object[]> list = new ArrayList<Object[]>();
		for (Map.Entry<Date, String> e : getPlateDays(plate, date).entrySet()) {
			list.add(new Object[] { e.getKey(), e.getValue() });
		}
		return list;
	}

	/** 当月日历数据：月初前按星期补null，之后每天为 {日期, 当天限行尾号} */
	public List<Object[]> getLimitDates(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.truncate(date));
		c.set(Calendar.DAY_OF_MONTH, 1);
		List<Object[]> list = new ArrayList<Object[]>();
		// Pads one null for each weekday before the 1st, counting from Sunday. A month starting on
		// Wednesday (DAY_OF_WEEK 4) gets three nulls.
		for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
			list.add(null);
		}
		int month = c.get(Calendar.MONTH);
		// Adds days until the month field changes, so every day of the month is covered, whatever
		// its length.
		while (c.get(Calendar.MONTH) == month) {
			list.add(new Object[] { c.getTime(), getRestrictionDigits(c.getTime()) });
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/** 号牌的最后一位数字，没有数字时为空串 */
	static String tailDigit(String plate) {
		// Scans from the end, so letters after the last digit are skipped: "贵AB3C" gives "3".
		for (int i = plate.length() - 1; i >= 0; i--) {
			if (Character.isDigit(plate.charAt(i))) {
				return String.valueOf(plate.charAt(i));
			}
		}
		return "";
	}

	/** 尾号限行的车辆：贵A号牌的小型汽车 */
	public static List filterVehicles(List vehicles) {
		List<Vehicle> list = new ArrayList<Vehicle>();
		for (Object o : vehicles) {
			Vehicle v = (Vehicle) o;
			if ("02".equals(v.getPlateType()) && v.getPlateNumber().startsWith("贵A")) {
				list.add(v);
			}
		}
		return list;
	}

	public static List<Vehicle> filterPlateRestricted(List<Vehicle> vehicles) {
		return filterVehicles(vehicles);
	}

	/** 去掉号牌重复的车辆 */
	public static List refineVehicles(List vehicles) {
		Map<String, Vehicle> byPlate = new LinkedHashMap<String, Vehicle>();
		for (Object o : vehicles) {
			Vehicle v = (Vehicle) o;
			// Keeps the first vehicle seen for each plate and the original order.
			if (!byPlate.containsKey(v.getPlateNumber())) {
				byPlate.put(v.getPlateNumber(), v);
			}
		}
		return new ArrayList<Vehicle>(byPlate.values());
	}
}
