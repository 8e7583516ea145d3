/*
 * Checks two restriction rules. RestrictionService maps weekdays to plate tail digits and skips
 * weekends and holidays that it reads from SharedPreferences. DriveRestrictionChecker alternates
 * four driving days with four non-driving days, depending on whether the plate's tail digit is odd
 * or even.
 */
package cn.garrenix.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.garrenix.util.DateUtils;
import cn.garrenix.widget.CalendarCellType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RestrictionRulesTest {

    private static Date day(String s) {
        return DateUtils.parse(s, "yyyy-MM-dd");
    }

    @Test
    public void tailDigitsFollowTheWeekdayAndSkipWeekendsAndHolidays() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the service built next already sees 2024-05-01 as a
        // holiday.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("holidays", "2024-05-01").commit();
        RestrictionService service = new RestrictionService(context);
        // 2024-05-06 is a Monday, so the digits are 1/6. Friday 05-10 gives 5/0, and Saturday
        // 05-11 is not restricted.
        assertEquals("1/6", service.getRestrictionDigits(day("2024-05-06")));
        assertEquals("5/0", service.getRestrictionDigits(day("2024-05-10")));
        assertEquals("不限行", service.getRestrictionDigits(day("2024-05-11")));
        // 05-01 is a Wednesday, but the stored holiday takes precedence over the weekday digits.
        assertEquals("节假日", service.getRestrictionDigits(day("2024-05-01")));
        // On that Monday a plate ending in 6 is restricted and one ending in 5 is not.
        assertEquals("限行", service.getRestriction("贵A12346", day("2024-05-06")));
        assertEquals("不限行", service.getRestriction("贵A12345", day("2024-05-06")));
    }

    @Test
    public void fourDaysOnFourDaysOffByTailParity() {
        Context context = RuntimeEnvironment.getApplication();
        Map<Date, CalendarCellType> odd = new DriveRestrictionChecker(context, "02", "川A12345")
                .getDayTypes(null, day("2014-01-01"), day("2014-01-09"));
        // Nine entries for 01-01 to 01-09, so both end dates are included.
        assertEquals(9, odd.size());
        // Tail 5 (odd) may drive 01-01 to 01-04, may not drive from 01-05, and may drive again on
        // 01-09.
        assertEquals(CalendarCellType.CalendarCellTypeCanDrive, odd.get(day("2014-01-04")));
        assertEquals(CalendarCellType.CalendarCellTypeCannotDrive, odd.get(day("2014-01-05")));
        assertEquals(CalendarCellType.CalendarCellTypeCanDrive, odd.get(day("2014-01-09")));
        Map<Date, CalendarCellType> even = new DriveRestrictionChecker(context, "02", "川A12344")
                .getDayTypes(null, day("2014-01-01"), day("2014-01-05"));
        // Tail 4 (even) has the opposite phase: it may not drive on 01-01 and may drive on 01-05.
        assertEquals(CalendarCellType.CalendarCellTypeCannotDrive, even.get(day("2014-01-01")));
        assertEquals(CalendarCellType.CalendarCellTypeCanDrive, even.get(day("2014-01-05")));
    }
}
