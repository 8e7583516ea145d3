/*
 * Builds KSTWActivity for the odd plate 中A99999 and checks that today's line ends with the stop or
 * drive wording matching today's place in the 8-day cycle.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class KSTWActivityTest {

    // Odd tail: days 5..8 of each 8-day round from 2014-01-01 are no-drive days.
    @Test
    public void todayShowsWhetherTheOddPlateMayDrive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KSTWActivity.class)
                .putExtra("hpzl", "00").putExtra("hphm", "中A99999").putExtra("root", true);
        KSTWActivity activity = Robolectric.buildActivity(KSTWActivity.class, intent).setup().get();
        // floorMod keeps the remainder in 0..7; remainders 4..7 are stop days, so 13 days after
        // the start gives 13 mod 8 = 5, a stop day, and 10 days gives 2, a driving day.
        boolean stop = Math.floorMod(ChronoUnit.DAYS.between(LocalDate.of(2014, 1, 1), LocalDate.now()), 8) >= 4;
        String today = ((TextView) activity.findViewById(R.id.kstw_today)).getText().toString();
        assertTrue(today, today.endsWith(stop ? "停驶" : "可行驶"));
    }
}
