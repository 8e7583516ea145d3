/*
 * Robolectric test of editing a vehicle's date on CarLogoModifyActivity, opened with the plate and
 * plate type. Saving without changes is refused with a toast; after a date is picked in the
 * DatePickerDialog, saving sends it to the test server and updates the local vehicle record.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CarLogoModifyActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    // opened as VehicleInfoActivity's modify entry does
    @Test
    public void aSavedInspectionDateReachesTheServerAndTheVehicle() throws Exception {
        rule.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarLogoModifyActivity.class).putExtra("hphm", "贵A12345").putExtra("hpzl", "02");
        CarLogoModifyActivity modify = Robolectric.buildActivity(CarLogoModifyActivity.class, intent).setup().get();
        modify.findViewById(R.id.tv_save).performClick();
        assertEquals("您未修改任何信息，无需保存", ServerRule.toast());

        modify.findViewById(R.id.tv_scrq).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the date saved is 2026-03-01.
        picker.updateDate(2026, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper applies the dialog's result before save is tapped; otherwise
        // save could still see no change.
        ShadowLooper.idleMainLooper();
        modify.findViewById(R.id.tv_save).performClick();
        ServerRule.await(modify::isFinishing);
        // The server keeps the date with a midnight time, "2026-03-01T00:00:00", while the local
        // record keeps the date alone.
        assertEquals("2026-03-01T00:00:00", rule.server.rows("binds").get(0).getString("Scrq"));
        assertEquals("2026-03-01", new GreenDaoManager().getSession().getClInfoDataBeanDao().loadAll().get(0).getScrq());
    }
}
