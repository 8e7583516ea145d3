package cn.garrenix.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.garrenix.c.DrinkRecord;
import cn.garrenix.chexingwuyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AlcoholCalculatorTest {

	private static DrinkRecord beers(long hoursAgo, double bottles) {
		return new DrinkRecord(new Date(System.currentTimeMillis() - hoursAgo * 3600000L), 70.0,
				DrinkRecord.TYPE_BEER, 4, bottles);
	}

	@Test
	public void twoBeersAnHourAndAHalfAgoIsDrinkDriving() {
		// 2瓶4度啤酒 = 32克酒精, 70公斤: 32 / 49 * 100 ≈ 65.3
		DrinkRecord record = beers(2, 2);
		double c = Double.parseDouble(AlcoholCalculator.getConcentration(record));
		assertTrue(c >= 20 && c < 80);
		assertNotEquals("00时00分00秒", AlcoholCalculator.getDriveTime(record));
	}

	@Test
	public void longAgoIsSafe() {
		DrinkRecord record = beers(10, 2);
		assertEquals("0.0", AlcoholCalculator.getConcentration(record));
		assertEquals("00时00分00秒", AlcoholCalculator.getDriveTime(record));
	}

	@Test
	public void formRefusesEmptyWeightAndTakesYesterdayForALaterHour() {
		DrinkRecord[] out = new DrinkRecord[1];
		Calendar now = Calendar.getInstance();
		now.set(2024, Calendar.MAY, 2, 8, 0, 0);
		assertEquals(R.string.jjcs_weight_error,
				RecordStore.buildRecord("7", "30", "", DrinkRecord.TYPE_BEER, "4", "2", now, out));
		assertEquals(0, RecordStore.buildRecord("23", "30", "70", DrinkRecord.TYPE_BEER, "4", "2", now, out));
		Calendar drink = Calendar.getInstance();
		drink.setTime(out[0].getDrinkTime());
		assertEquals(1, drink.get(Calendar.DAY_OF_MONTH));
	}
}
