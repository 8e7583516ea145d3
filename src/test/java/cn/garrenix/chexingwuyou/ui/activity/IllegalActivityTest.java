/*
 * Seeds three local violation summaries, two for the logged-in serial and one for another account,
 * then checks what the violation record screen lists. Only the current account's rows appear, with
 * the most recent query time first. The plate is shown without its two-character type prefix, and
 * the time as the date alone.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IllegalActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void myVehiclesAreListedLastQueriedFirstWithTheirTotals() {
        rule.login();
        IllegalsStatisticsDao dao = new GreenDaoManager().getSession().getIllegalsStatisticsDao();
        // The id argument is null so the database assigns one on insert. The 300 in this row is
        // what the second list row must show in its third figure.
        dao.insert(new IllegalsStatistics(null, ServerRule.SERIAL, "02贵A12345", "", "", "", "2", "300", "6", "", "", "", "", "1", "2024-01-02 10:00:00"));
        dao.insert(new IllegalsStatistics(null, ServerRule.SERIAL, "02川A8K2M6", "", "", "", "0", "0", "0", "", "", "", "", "0", "2024-03-01 08:00:00"));
        dao.insert(new IllegalsStatistics(null, "U20170512002", "02贵B00001", "", "", "", "1", "50", "3", "", "", "", "", "0", "2024-04-01 08:00:00"));

        IllegalActivity activity = Robolectric.buildActivity(IllegalActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_illegalsRecord);
        // No wait is needed here, because the rows come from the local database while the screen
        // is set up.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        android.view.View second = list.getAdapter().getView(1, null, list);
        assertEquals("川A8K2M6", ((TextView) first.findViewById(R.id.tv_hphm)).getText().toString());
        assertEquals("2024-03-01", ((TextView) first.findViewById(R.id.tv_illegal_updatetime)).getText().toString());
        assertEquals("贵A12345", ((TextView) second.findViewById(R.id.tv_hphm)).getText().toString());
        assertEquals("300", ((TextView) second.findViewById(R.id.tv_num3)).getText().toString());
    }
}
