package cn.garrenix.chexingwuyou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    // lists show "今天" for 0 and "昨天" for 1; JudgeAccountVip: an end date before today
    // (negative) means the VIP has expired
    @Test
    public void intervalDaysCountsCalendarDaysFromStartToEnd() {
        assertEquals(0, DateUtils.getIntervalDays("2018-03-01", "2018-03-01"));
        assertEquals(1, DateUtils.getIntervalDays("2018-02-28", "2018-03-01"));
        assertEquals(-2, DateUtils.getIntervalDays("2018-03-03", "2018-03-01"));
    }

    // NoSettleAccountsOrdersAdapter: getDiff(paytime, now)/60/60/24 <= -7, paytime with "T" replaced by two spaces
    @Test
    public void diffIsInSecondsAndReachesMinusSevenDaysAtExactlyAWeek() {
        assertEquals(-7, DateUtils.getDiff("2018-03-01  10:00:00", "2018-03-08 10:00:00") / 60 / 60 / 24);
        assertEquals(-6, DateUtils.getDiff("2018-03-01  10:00:01", "2018-03-08 10:00:00") / 60 / 60 / 24);
    }

    // search history is sorted by the time text, and getCurrentTime's text feeds getDiff
    @Test
    public void timeTextSortsByTimeAndParsesBackInGetDiff() {
        long t = 1520000000000L;
        String earlier = DateUtils.strTodate(t);
        String later = DateUtils.strTodate(t + 90 * 60 * 1000L);
        assertTrue(earlier.compareTo(later) < 0);
        assertEquals(90 * 60, DateUtils.getDiff(later, earlier));
    }
}
