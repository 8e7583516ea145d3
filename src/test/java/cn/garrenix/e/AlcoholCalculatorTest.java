/*
 * Builds beer records dated some hours back for a 70 kg drinker. It checks AlcoholCalculator's
 * concentration string and its remaining-wait string.
 */
package cn.garrenix.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.garrenix.c.DrinkRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AlcoholCalculatorTest {

	private static DrinkRecord beers(long hoursAgo, double bottles) {
		// hoursAgo times 3,600,000 ms is the drink time. The long literal keeps the product in
		// long arithmetic.
		return new DrinkRecord(new Date(System.currentTimeMillis() - hoursAgo * 3600000L), 70.0,
				DrinkRecord.TYPE_BEER, 4, bottles);
	}

	@Test
	public void twoBeersAnHourAndAHalfAgoIsDrinkDriving() {
		// 2瓶4度啤酒 = 32克酒精, 70公斤: 32 / 49 * 100 ≈ 65.3
		DrinkRecord record = beers(2, 2);
		double c = Double.parseDouble(AlcoholCalculator.getConcentration(record));
		// Only a range is asserted, because the elapsed time depends on when the test runs.
		assertTrue(c >= 20 && c < 80);
		assertNotEquals("00时00分00秒", AlcoholCalculator.getDriveTime(record));
	}

	@Test
	public void longAgoIsSafe() {
		DrinkRecord record = beers(10, 2);
		// Ten hours later both results must be exactly zero: "0.0" and "00时00分00秒".
		assertEquals("0.0", AlcoholCalculator.getConcentration(record));
		assertEquals("00时00分00秒", AlcoholCalculator.getDriveTime(record));
	}
}
