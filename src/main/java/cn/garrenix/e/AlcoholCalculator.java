/*
 * Computes the estimate from a DrinkRecord. peak turns the drink into grams of alcohol, and
 * concentrationAt maps elapsed seconds onto the rise-then-fall curve. The public methods format
 * the current value and the time until it drops below SAFE_LIMIT.
 */
package cn.garrenix.e;

import cn.garrenix.c.DrinkRecord;

import java.util.Locale;

/**
 * 按 Widmark 公式估算血液酒精浓度（mg/100ml）：酒精克数 / (体重 × 0.7) × 100；
 * 饮酒后90分钟内浓度逐步上升到峰值，之后每小时下降15mg/100ml，低于20即可安全驾驶。
 */
public class AlcoholCalculator {
	public static final double ABSORB_SECONDS = 90 * 60;
	static final double ELIMINATION_PER_HOUR = 15;
	public static final double SAFE_LIMIT = 20;
	private static final double BOTTLE_ML = 500;
	private static final double WHITE_UNIT_ML = 50;
	private static final double ALCOHOL_DENSITY = 0.8;
	private static final double BODY_WATER_RATIO = 0.7;

	/** 饮酒后经过的秒数 */
	public static double getElapsedSeconds(DrinkRecord record) {
		return Math.max(0, (System.currentTimeMillis() - record.getDrinkTime().getTime()) / 1000.0);
	}

	/** 峰值浓度 */
	static double peak(DrinkRecord record) {
		double ml = record.getWineWeight();
		if (record.getDrinkType() == DrinkRecord.TYPE_BEER) {
			// Beer amounts count 500 ml units and white amounts count 50 ml units; any other type
			// uses the amount as millilitres.
			ml *= BOTTLE_ML;
		} else if (record.getDrinkType() == DrinkRecord.TYPE_WHITE) {
			ml *= WHITE_UNIT_ML;
		}
		double grams = ml * record.getAlcoholConcentration() / 100 * ALCOHOL_DENSITY;
		// Example: 2 beer units at 4% are 1000 ml, and 1000 × 4 / 100 × 0.8 = 32 g; at 70 kg that
		// gives 32 / 49 × 100 ≈ 65.3.
		return grams / (record.getBodyWeight() * BODY_WATER_RATIO) * 100;
	}

	static double concentrationAt(DrinkRecord record, double seconds) {
		double peak = peak(record);
		if (seconds < ABSORB_SECONDS) {
			// The rise is linear: 45 minutes in (2700 s), a peak of 65.3 reads 32.7.
			return peak * seconds / ABSORB_SECONDS;
		}
		return Math.max(0, peak - ELIMINATION_PER_HOUR * (seconds - ABSORB_SECONDS) / 3600);
	}

	/** 当前浓度，保留一位小数 */
	public static String getConcentration(DrinkRecord record) {
		return String.format(Locale.US, "%.1f", concentrationAt(record, getElapsedSeconds(record)));
	}

	/** 距可以安全驾驶的时间，"00时00分00秒" 表示已可驾驶 */
	public static String getDriveTime(DrinkRecord record) {
		double peak = peak(record);
		long remain = 0;
		// A peak under the limit never reaches it, so remain stays 0.
		if (peak >= SAFE_LIMIT) {
			// Example: a peak of 65.3 gives 5400 + 45.3 / 15 × 3600 ≈ 16273.5 s, rounded up to
			// 16274 and shown right after drinking as "04时31分14秒".
			double safeAt = ABSORB_SECONDS + (peak - SAFE_LIMIT) / ELIMINATION_PER_HOUR * 3600;
			remain = (long) Math.ceil(safeAt - getElapsedSeconds(record));
		}
		if (remain < 0) {
			remain = 0;
		}
		return String.format(Locale.US, "%02d时%02d分%02d秒", remain / 3600, remain / 60 % 60, remain % 60);
	}
}
