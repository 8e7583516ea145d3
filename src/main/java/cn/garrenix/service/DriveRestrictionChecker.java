/*
 * Marks each day of a range as drive or no-drive for a plate, using an eight-day cycle counted
 * from CYCLE_START. It also picks out the vehicles the cycle applies to. The last digit comes from
 * RestrictionService.tailDigit, so both classes agree on which digit counts. getCellTypes and
 * filterCityRestricted simply delegate.
 */
package cn.garrenix.service;

import android.content.Context;

import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.DateUtils;
import cn.garrenix.widget.CalendarCellType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 开四停四：外地号牌的小型汽车在贵阳按8天一轮行驶，自2014年1月1日起算，
 * 尾号（最后一位数字）为单数的车每轮前4天可以行驶、后4天停驶，双数的相反。
 */
public class DriveRestrictionChecker {
	static final Date CYCLE_START = DateUtils.parse("2014-01-01", "yyyy-MM-dd");

	private final String plateNumber;

	public DriveRestrictionChecker(Context context, String plateType, String plateNumber) {
		this.plateNumber = plateNumber;
	}

	/**
	 * from 到 to（含）每一天的类型，键为去掉时间的日期。freeDays 中的日期（如节假日）都可以行驶，可为null。
	 */
	public Map<Date, CalendarCellType> getDayTypes(Collection<Date> freeDays, Date from, Date to) {
		Map<Date, CalendarCellType> days = new LinkedHashMap<Date, CalendarCellType>();
		String tail = RestrictionService.tailDigit(plateNumber);
		// A plate with no digit gets an empty tail and is treated like an even plate.
		boolean odd = tail.length() > 0 && (tail.charAt(0) - '0') % 2 == 1;
		Date last = DateUtils.truncate(to);
		for (Date day = DateUtils.truncate(from); !day.after(last); day = DateUtils.addDays(day, 1)) {
			// floorMod keeps the index in 0..7 even for days before CYCLE_START. Example: for a
			// plate ending in 7, the day 10 days after the start gives index 2, which is below 4,
			// so it may drive. The day 13 days after gives 5, so it may not, unless it is in
			// freeDays.
			int inCycle = Math.floorMod(DateUtils.daysBetween(CYCLE_START, day), 8);
			// freeDays is matched with contains on the truncated day, so its dates must equal that
			// value to count.
			boolean drive = (inCycle < 4) == odd || (freeDays != null && freeDays.contains(day));
			days.put(day, drive ? CalendarCellType.CalendarCellTypeCanDrive : CalendarCellType.CalendarCellTypeCannotDrive);
		}
		return days;
	}

	public Map<Date, CalendarCellType> getCellTypes(Collection<Date> freeDays, Date from, Date to) {
		return getDayTypes(freeDays, from, to);
	}

	/** 开四停四的车辆：非贵A号牌的小型汽车 */
	public static List filterVehicles(List vehicles) {
		List<Vehicle> list = new ArrayList<Vehicle>();
		for (Object o : vehicles) {
			// Every element must be a Vehicle; any other type throws ClassCastException.
			Vehicle v = (Vehicle) o;
			if ("02".equals(v.getPlateType()) && !v.getPlateNumber().startsWith("贵A")) {
				list.add(v);
			}
		}
		return list;
	}

	public static List<Vehicle> filterCityRestricted(List<Vehicle> vehicles) {
		return filterVehicles(vehicles);
	}
}
