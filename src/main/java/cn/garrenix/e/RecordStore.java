/*
 * Keeps one drink record in the "jjcs" preferences and validates form input into a new record.
 * saveRecord overwrites the previous entry along with the hour and minute passed in. loadRecord
 * rebuilds the DrinkRecord and takes the presence of drink_time as the sign that a record exists.
 */
package cn.garrenix.e;

import android.content.Context;
import android.content.SharedPreferences;

import cn.garrenix.c.DrinkRecord;
import cn.garrenix.chexingwuyou.R;

import java.util.Calendar;
import java.util.Date;

/** 本地保存最近一次饮酒记录（文件 "jjcs"） */
public class RecordStore {
	private final SharedPreferences prefs;

	public RecordStore(Context context) {
		prefs = context.getSharedPreferences("jjcs", Context.MODE_PRIVATE);
	}

	/** 没有记录时返回 null */
	public DrinkRecord loadRecord() {
		if (!prefs.contains("drink_time")) {
			return null;
		}
		// The decimal fields are kept as strings written from the record's values and parsed back
		// here; the "0" defaults apply only when a key is missing.
		return new DrinkRecord(new Date(prefs.getLong("drink_time", 0)),
				Double.valueOf(prefs.getString("body_weight", "0")), prefs.getInt("drink_type", 0),
				Double.parseDouble(prefs.getString("alcohol_concentration", "0")),
				Double.valueOf(prefs.getString("wine_weight", "0")));
	}

	/** 录入的饮酒小时，没有记录时为25 */
	public int getDrinkHour() {
		// 25 lies outside the 0..23 that buildRecord accepts, so it cannot be mistaken for an
		// entered hour.
		return prefs.getInt("drink_hour", 25);
	}

	public int getDrinkMinute() {
		return prefs.getInt("drink_minute", 0);
	}

	public void saveRecord(DrinkRecord record, int hour, int minute) {
		// commit writes to disk before returning, rather than in the background.
		prefs.edit().putLong("drink_time", record.getDrinkTime().getTime())
				.putString("body_weight", record.getBodyWeight().toString())
				.putInt("drink_type", record.getDrinkType())
				.putString("alcohol_concentration", String.valueOf(record.getAlcoholConcentration()))
				.putString("wine_weight", record.getWineWeight().toString())
				.putInt("drink_hour", hour).putInt("drink_minute", minute).commit();
	}

	/**
	 * 校验表单并算出饮酒记录；出错时返回错误提示的字符串资源，否则返回0并把记录放在 out[0]。
	 * 饮酒时间取今天的时分，晚于现在时算作昨天。
	 */
	public static int buildRecord(String hour, String minute, String bodyWeight, int drinkType,
			String concentration, String wineWeight, Calendar now, DrinkRecord[] out) {
		int h, m;
		double weight, alcohol, amount;
		// Fields are checked in this order: time, weight, drink type, concentration, amount. The
		// first failure's message is returned and out is left untouched; a drink type of 0 is
		// rejected.
		try {
			h = Integer.parseInt(hour.trim());
			m = Integer.parseInt(minute.trim());
		} catch (NumberFormatException e) {
			return R.string.jjcs_time_error;
		}
		if (h < 0 || h > 23 || m < 0 || m > 59) {
			return R.string.jjcs_time_error;
		}
		try {
			weight = Double.parseDouble(bodyWeight.trim());
		} catch (NumberFormatException e) {
			return R.string.jjcs_weight_error;
		}
		if (weight <= 0) {
			return R.string.jjcs_weight_error;
		}
		if (drinkType == 0) {
			return R.string.jjcs_type_null;
		}
		try {
			alcohol = Double.parseDouble(concentration.trim());
		} catch (NumberFormatException e) {
			return R.string.jjcs_concentration_error;
		}
		// The concentration is a percentage, accepted in the range (0, 100].
		if (alcohol <= 0 || alcohol > 100) {
			return R.string.jjcs_concentration_error;
		}
		try {
			amount = Double.parseDouble(wineWeight.trim());
		} catch (NumberFormatException e) {
			return R.string.jjcs_amount_error;
		}
		if (amount <= 0) {
			return R.string.jjcs_amount_error;
		}
		// The clone keeps the caller's now from being moved.
		Calendar time = (Calendar) now.clone();
		time.set(Calendar.HOUR_OF_DAY, h);
		time.set(Calendar.MINUTE, m);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		// Example: at 01:30 an entry of 23:00 would lie later today, so it becomes 23:00
		// yesterday. An entry of 01:30 while now is 01:30:20 stays today, because its seconds were
		// zeroed.
		if (time.after(now)) {
			time.add(Calendar.DAY_OF_MONTH, -1);
		}
		out[0] = new DrinkRecord(time.getTime(), weight, drinkType, alcohol, amount);
		return 0;
	}
}
