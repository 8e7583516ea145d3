/*
 * Robolectric tests for VehicleIllegalsQueryNum, the traffic-violation query run for a plate and
 * engine number against the test server from ServerRule. The query helper starts a query with a
 * callback that copies its four reported values into the reported field. Each test then awaits
 * that field, a toast, a dialog or the activity finishing, and checks the IllegalAddextra rows
 * cached in the GreenDao database for the plate. setUp logs in and builds an IllegalActivity
 * first, because every query needs that activity and the logged-in account.
 */
package cn.garrenix.chexingwuyou.illegals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.IllegalAddextra;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalAddextraDao;
import cn.garrenix.chexingwuyou.illegals.dataDealMethod.VehicleIllegalsQueryOkInterface;
import cn.garrenix.chexingwuyou.ui.activity.IllegalActivity;
import cn.garrenix.chexingwuyou.ui.activity.IllegalsStatisticsQueryActivity;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleIllegalsQueryNumTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private IllegalActivity activity;
    private String[] reported;

    @Before
    public void setUp() {
        rule.login();
        activity = Robolectric.buildActivity(IllegalActivity.class).setup().get();
        // Storing "0" puts queries on the non-refresh path, where a failure stays on this screen
        // as a toast or dialog; the last test overrides it with "1".
        PreferencesUtils.getInstance().putString(activity, "vehicleIllegalsQuery", "0");
    }

    /**
     * The plate type is fixed at "02" and the last two arguments are empty, so a test varies only
     * the plate and the engine number.
     */
    private void query(String hphm, String fdjh) {
        new VehicleIllegalsQueryNum(activity, new LoadingAnimationDialog(activity), new VehicleIllegalsQueryOkInterface() {
            @Override
            public void vehicleIllegalsQueryOkMethod(String datasources, String wzts, String fkzje, String wzzjf) {
                // Values are kept in callback order (source, count, fine total, points), so a test
                // can compare them with one list; reported stays null unless this success callback
                // runs.
                reported = new String[]{datasources, wzts, fkzje, wzzjf};
            }

            // The other two callbacks do nothing, so reaching them leaves reported null and shows
            // up in the assertions.
            @Override
            public void guiZhouForbidQuery() {
            }

            @Override
            public void appAccountLogout() {
            }
        }).start(hphm, "02", fdjh, "", "");
    }

    /**
     * Rows are sorted by Wfsj ascending, so index 0 is the earliest cached violation for the
     * plate.
     */
    private static List<IllegalAddextra> rows(String hphm) {
        return new GreenDaoManager().getSession().getIllegalAddextraDao().queryBuilder()
                .where(IllegalAddextraDao.Properties.Hphm.eq(hphm)).orderAsc(IllegalAddextraDao.Properties.Wfsj).list();
    }

    @Test
    public void recordsReplaceTheCachedRowsAndReportTotals() throws Exception {
        query("贵a12345", "873214");
        // The query runs asynchronously, so the assertion must wait until the callback has filled
        // reported.
        ServerRule.await(() -> reported != null);
        assertEquals(Arrays.asList("车行易", "2", "300", "6"), Arrays.asList(reported));
        // Clearing reported makes the next await wait for the second query's callback instead of
        // passing at once on the first result.
        reported = null;
        query("贵A12345", "873214");
        ServerRule.await(() -> reported != null);
        // The rows are read under the upper-case plate; the first query sent the lower-case form
        // of the same plate.
        List<IllegalAddextra> rows = rows("贵A12345");
        assertEquals(2, rows.size());
        assertEquals("1625-驾驶机动车违反道路交通信号灯通行的", rows.get(0).getWfxw());
        assertEquals("0", rows.get(0).getClbj());
        assertEquals("200", rows.get(0).getFkje());
        assertEquals("873214", rows.get(0).getFdjh());
    }

    @Test
    public void noRecordsClearsTheCachedRowsAndReportsZero() throws Exception {
        String e = "";
        // A stale cached row for the plate, with every text field empty except two numbers, lets
        // the test see whether a query that finds no records deletes it.
        IllegalAddextra old = new IllegalAddextra(null, ServerRule.SERIAL, "川A8K2M6", "02", e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e,
                "50", "3", e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e);
        new GreenDaoManager().getSession().getIllegalAddextraDao().insert(old);
        query("川A8K2M6", "");
        ServerRule.await(() -> reported != null);
        assertEquals(Arrays.asList("车行易", "0", "0", "0"), Arrays.asList(reported));
        assertEquals(0, rows("川A8K2M6").size());
    }

    @Test
    public void aPlateNotSevenCharactersLongIsNotSent() {
        // "贵A1234" has six characters; no await follows, so both refusals must be shown
        // synchronously before any request is sent.
        query("贵A1234", "873214");
        assertEquals("号牌号码长度为7", ServerRule.toast());
        query("", "873214");
        assertEquals("号牌号码或号牌种类为空，无法查询", ServerRule.toast());
        assertNull(reported);
    }

    @Test
    public void aWrongEngineNumberShowsTheServersMessageAndFiveFailuresLockTheQuery() throws Exception {
        // ShadowToast is reset on each pass, so the await sees this pass's toast and not the last
        // one.
        for (int i = 0; i < 5; i++) {
            ShadowToast.reset();
            query("贵A12345", "000000");
            ServerRule.await(() -> ServerRule.toast() != null);
            assertEquals("车辆信息不符，请核对发动机号、车架号或车主身份证号", ServerRule.toast());
        }
        // The sixth query has the correct engine number and is still refused with a dialog, which
        // shows the five earlier failures locked the plate.
        query("贵A12345", "873214");
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您查询失败次数过多，请24小时之后重新查询", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(reported);
        assertEquals(0, rows("贵A12345").size());
    }

    // a refresh from the list (vehicleIllegalsQuery "1") that fails opens the query form with the plate
    @Test
    public void aFailedRefreshOpensTheQueryFormWithThePlate() throws Exception {
        PreferencesUtils.getInstance().putString(activity, "vehicleIllegalsQuery", "1");
        query("贵B99999", "");
        // A failed refresh finishes the activity after starting the form, so waiting for finishing
        // ensures the started intent is recorded.
        ServerRule.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IllegalsStatisticsQueryActivity.class.getName(), next.getComponent().getClassName());
        // The plate is split into its first character and the rest: "贵B99999" gives prefix "贵" and
        // "B99999".
        assertEquals("贵", next.getStringExtra("prefix"));
        assertEquals("B99999", next.getStringExtra("hphmhlw"));
    }
}
