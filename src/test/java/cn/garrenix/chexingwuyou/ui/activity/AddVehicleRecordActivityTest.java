/*
 * Robolectric tests of adding a vehicle through four pickers (brand, model, displacement, year)
 * and a plate entry screen. next checks which activity was started and builds it from the started
 * intent, so each step gets the previous step's extras; pick waits for a list to load and taps a
 * row. The main test then checks the bind row on the test server, the local vehicle records and
 * the refreshed vehicle list.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddVehicleRecordActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is read from the activity that started it, so the next call must pass the
        // screen whose tap opened the new one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // waits for the picker's list, then taps the row's clickable part
    private static void pick(Activity activity, int listId, int position, int rowId) throws Exception {
        ListView list = (ListView) activity.findViewById(listId);
        // Lists load asynchronously, so the wait ends only once the adapter has a row at the
        // requested position.
        ServerRule.await(() -> list.getAdapter().getCount() > position);
        // getView with a null convertView inflates a fresh row, and the click goes to the inner
        // view with the listener, not to the list item.
        list.getAdapter().getView(position, null, list).findViewById(rowId).performClick();
    }

    @Test
    public void aVehiclePickedThroughTheFourPickersIsBoundAndListed() throws Exception {
        rule.login();
        VehicleRecordActivity records = Robolectric.buildActivity(VehicleRecordActivity.class).setup().get();
        records.findViewById(R.id.add_vehicle_ll).performClick();

        AddVehicleRecordActivity brands = next(records, AddVehicleRecordActivity.class);
        // the letter heads only the first row of its group: 宝马 and 奔驰 are both under B
        ListView brandList = (ListView) brands.findViewById(R.id.brand_lv);
        // More than two rows are needed so positions 1 and 2 can both be checked.
        ServerRule.await(() -> brandList.getAdapter().getCount() > 2);
        assertEquals(View.VISIBLE, brandList.getAdapter().getView(1, null, brandList).findViewById(R.id.alpha_tv).getVisibility());
        assertEquals(View.GONE, brandList.getAdapter().getView(2, null, brandList).findViewById(R.id.alpha_tv).getVisibility());
        pick(brands, R.id.brand_lv, 0, R.id.brand_info_ll);
        BrandSecondActivity models = next(brands, BrandSecondActivity.class);
        pick(models, R.id.brand_second_lv, 0, R.id.brand_second_ll);
        VehicleDisplacementActivity displacements = next(models, VehicleDisplacementActivity.class);
        pick(displacements, R.id.vehicle_displacement_lv, 0, R.id.vehicle_displacement_ll);
        VehicleProductiveYearActivity years = next(displacements, VehicleProductiveYearActivity.class);
        // The year list is tapped at position 1 and reuses the displacement row id for its
        // clickable part.
        pick(years, R.id.vehicle_productive_year_lv, 1, R.id.vehicle_displacement_ll);
        InputHphmActivity plate = next(years, InputHphmActivity.class);

        // Three tries check validation in order: an empty plate, a six-character plate, then a
        // valid plate in lower case.
        plate.findViewById(R.id.next_step_btn).performClick();
        assertEquals("请输入号牌号码", ServerRule.toast());
        EditText hphm = (EditText) plate.findViewById(R.id.hphm_et);
        hphm.setText("贵A5432");
        plate.findViewById(R.id.next_step_btn).performClick();
        assertEquals("号牌号码长度为7位", ServerRule.toast());
        hphm.setText("贵a54321");
        plate.findViewById(R.id.next_step_btn).performClick();
        ServerRule.await(plate::isFinishing);

        // The new bind is read at index 1, after the one already present; local then holds two
        // vehicles.
        JSONObject bound = rule.server.rows("binds").get(1);
        // The plate is stored upper-cased and prefixed with plate type "02": "贵a54321" becomes
        // "02贵A54321".
        assertEquals("02贵A54321", bound.getString("Content"));
        // Brand and model are joined with "!" in one field.
        assertEquals("奥迪!A4L", bound.getString("BrandItem"));
        assertEquals("2.0T", bound.getString("Pailiang"));
        assertEquals("2016", bound.getString("CarYear"));
        List<VehicleRecordBean> local = new GreenDaoManager().getSession().getVehicleRecordBeanDao().loadAll();
        assertEquals(2, local.size());

        // The plate screen opens the vehicle list when it finishes; the list must show both
        // vehicles.
        VehicleRecordActivity listed = next(plate, VehicleRecordActivity.class);
        ListView list = (ListView) listed.findViewById(R.id.vehicle_record_lv);
        ServerRule.await(() -> list.getAdapter().getCount() == 2);
    }

    // a displacement the server lists no years for still closes the loading dialog
    @Test
    public void displacementWithNoYearsClosesTheLoadingDialog() throws Exception {
        rule.login();
        // The year screen is opened directly with a displacement key the server has no years for,
        // so the empty result path runs alone.
        Robolectric.buildActivity(VehicleProductiveYearActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VehicleProductiveYearActivity.class).putExtra("vehicleDisplacementKey", "P1001-9.9T")).setup();
        ServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
