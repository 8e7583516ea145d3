/*
 * Tests the vehicle screen for one plate. openTheVehicle signs in, stores a statistics row for
 * 02贵A12345, opens VehicleInfoActivity with that content and waits until its violation list holds
 * two rows. The tests then check the statistics the query wrote back and that a row opens the
 * detail screen. They also check that a logo picked in CarLogoActivity is kept on the server and
 * locally and survives a date change, and that a picked insurance date reaches the server, the
 * label and the local vehicle row. info and list are set afresh before each test.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.CarLogoBean;
import cn.garrenix.chexingwuyou.bean.ClInfoDataBean;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.DaoSession;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleInfoActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private VehicleInfoActivity info;
    private ListView list;

    // the statistics row the query form leaves, then the vehicle opened from the list as IllegalActivity does
    @Before
    public void openTheVehicle() throws Exception {
        rule.login();
        // none of the values asserted later appear in this seeded row, so they can only come from
        // the screen's update.
        new GreenDaoManager().getSession().getIllegalsStatisticsDao().insert(new IllegalsStatistics(null, ServerRule.SERIAL,
                "02贵A12345", "873214", "", "", "0", "0", "0", "", "", "", "", "1", "2024-01-02 10:00:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleInfoActivity.class).putExtra("content", "02贵A12345");
        info = Robolectric.buildActivity(VehicleInfoActivity.class, intent).setup().get();
        list = (ListView) info.findViewById(R.id.lv_illegals);
        // every test starts only after the list holds two rows.
        ServerRule.await(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void theVehiclesViolationsAreQueriedListedAndOpen() {
        DaoSession session = new GreenDaoManager().getSession();
        // clearing the session's identity cache makes loadAll read the row from the database
        // rather than return a cached object, so the asserts see what the screen wrote.
        session.clear();
        IllegalsStatistics statistics = session.getIllegalsStatisticsDao().loadAll().get(0);
        assertEquals("2", statistics.getClwzts());
        assertEquals("300", statistics.getClfkzje());
        assertEquals("6", statistics.getClwzzjf());

        // performItemClick needs a view, so the adapter builds one for position 0. The started
        // intent must carry the plate and the first violation's time as hphm and wfsj.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals(VehicleIllegalsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("贵A12345", detail.getStringExtra("hphm"));
        assertEquals("2017-08-21T08:42:00", detail.getStringExtra("wfsj"));
    }

    @Test
    public void aPickedCarLogoIsKeptForTheVehicle() throws Exception {
        // the intent this tap starts is used twice: to build the logo screen and as the request
        // intent in receiveResult.
        info.findViewById(R.id.iv_vehicleIcon).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals("贵A12345", pick.getStringExtra("hphm"));
        Activity logos = Robolectric.buildActivity(CarLogoActivity.class, pick).setup().get();
        GridView grid = (GridView) logos.findViewById(R.id.car_logo_gv);
        // position 1 is picked so the choice is not just the first logo. Its url is then read from
        // the adapter to compare with the result.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        String url = ((CarLogoBean) grid.getAdapter().getItem(1)).getCarLogoIconUrl();
        assertEquals(Activity.RESULT_OK, shadowOf(logos).getResultCode());
        assertEquals(url, shadowOf(logos).getResultIntent().getStringExtra("carLogoIconUrl"));

        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(logos).getResultIntent());
        // the url reaches the server's binds row first. The local ClInfoDataBean row appears only
        // once the picture has loaded, so it is awaited separately.
        ServerRule.await(() -> url.equals(rule.server.rows("binds").get(0).getString("LogoUrl")));
        // once the picture has loaded through the server setting it is shown and saved locally
        ServerRule.await(() -> !new GreenDaoManager().getSession().getClInfoDataBeanDao().loadAll().isEmpty());
        assertEquals(url, new GreenDaoManager().getSession().getClInfoDataBeanDao().loadAll().get(0).getCarLogoIconUrl());
        assertTrue(((ImageView) info.findViewById(R.id.iv_vehicleIcon)).getDrawable() instanceof GlideDrawable);

        // the next date change sends it along, so the server keeps it
        info.findViewById(R.id.tv_vehicle_scrq).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2027, 2, 1 is 1 March 2027, which the server
        // stores as 2027-03-01T00:00:00.
        picker.updateDate(2027, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> "2027-03-01T00:00:00".equals(rule.server.rows("binds").get(0).getString("Scrq")));
        assertEquals(url, rule.server.rows("binds").get(0).getString("LogoUrl"));
    }

    @Test
    public void aPickedInsuranceDateReachesTheServerAndTheVehicle() throws Exception {
        // seeds a local vehicle row that holds 2026-03-01. That date must reach the server
        // unchanged as Scrq while only Bxdqrq changes.
        new GreenDaoManager().getSession().getClInfoDataBeanDao().insert(new ClInfoDataBean(null, ServerRule.SERIAL, "贵A12345", "02", "", "", "2026-03-01", "", ""));
        info.findViewById(R.id.tv_vehicle_bxrq).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month 5 is June, so the date is 2027-06-30. The server keeps it with a time part, while
        // the label and the local row keep it without one.
        picker.updateDate(2027, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> "2027-06-30T00:00:00".equals(rule.server.rows("binds").get(0).getString("Bxdqrq")));
        ServerRule.await(() -> "2027-06-30".equals(((TextView) info.findViewById(R.id.tv_vehicle_bxrq)).getText().toString()));
        assertEquals("2027-06-30", new GreenDaoManager().getSession().getClInfoDataBeanDao().loadAll().get(0).getBxrq());
        assertEquals("2026-03-01T00:00:00", rule.server.rows("binds").get(0).getString("Scrq"));
    }
}
