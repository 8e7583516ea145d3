/*
 * Tests the vehicle edit screen, reached as a user would reach it. The setup signs in, opens the
 * vehicle list, waits for its one seeded row, taps the row's menu and then edit, and builds the
 * detail screen from the intent that was started. The tests then save an edited engine number,
 * switch the plate's region to change the engine number field's limit, and delete the vehicle.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleRecordDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private VehicleRecordDetailActivity detail;

    // my vehicles → the row's menu → edit
    @Before
    public void openTheSeededVehicle() throws Exception {
        rule.login();
        VehicleRecordActivity records = Robolectric.buildActivity(VehicleRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.vehicle_record_lv);
        ServerRule.await(() -> list.getAdapter().getCount() == 1);
        // the menu is clicked on a row view that the adapter builds for position 0. The dialog it
        // opens offers edit.
        list.getAdapter().getView(0, null, list).findViewById(R.id.menu_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_ll).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        detail = Robolectric.buildActivity(VehicleRecordDetailActivity.class, intent).setup().get();
    }

    @Test
    public void savingRewritesTheRecordKeepingWhatWasNotChanged() throws Exception {
        EditText fdjh = (EditText) detail.findViewById(R.id.fdjh_et);
        // the seeded engine number is already in the field before any edit.
        assertEquals("F6B873214", fdjh.getText().toString());
        fdjh.setText("000001");
        detail.findViewById(R.id.save_modify_vehicle_info_btn).performClick();
        ServerRule.await(detail::isFinishing);
        JSONObject bind = rule.server.rows("binds").get(0);
        // only the engine number was edited. ContentSecret must hold the new value, and Content,
        // BrandItem and Bxdqrq must still hold the seeded ones.
        assertEquals("000001", bind.getString("ContentSecret"));
        assertEquals("02贵A12345", bind.getString("Content"));
        assertEquals("大众!速腾", bind.getString("BrandItem"));
        assertEquals("2018-06-30T00:00:00", bind.getString("Bxdqrq"));
        // saving also starts the vehicle list again.
        assertEquals(VehicleRecordActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // 贵 limits the engine number to six characters; 云A asks for the whole of it
    @Test
    public void regionAskingTheWholeEngineNumberTakesItAll() throws Exception {
        EditText fdjh = (EditText) detail.findViewById(R.id.fdjh_et);
        ((EditText) detail.findViewById(R.id.hphm_et)).setText("云A12345");
        // the hint turning to this text shows that the screen has applied 云A's rule. The
        // nine-character value is typed only after that, because under 贵 the field takes six.
        ServerRule.await(() -> "点击输入发动机号".equals(fdjh.getHint().toString()));
        fdjh.setText("F6B873214");
        assertEquals("F6B873214", fdjh.getText().toString());
    }

    @Test
    public void deletingRemovesTheVehicleOnTheServerAndLocally() throws Exception {
        // one local record exists before the delete, so the zero afterwards shows the delete
        // removed it.
        assertEquals(1, new GreenDaoManager().getSession().getVehicleRecordBeanDao().count());
        detail.findViewById(R.id.delete_vehicle_record_tv).performClick();
        ServerRule.await(detail::isFinishing);
        assertTrue(rule.server.rows("binds").isEmpty());
        assertEquals(0, new GreenDaoManager().getSession().getVehicleRecordBeanDao().count());
        assertEquals("车辆档案信息删除成功", ServerRule.toast());
    }
}
