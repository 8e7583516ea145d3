/*
 * Opens the violation list with a real query result fetched from the stub server, then presses
 * online handling. Without stored dabh and jszh values, an alert asks for the licence. With both
 * stored, the flow opens DxbaActivity, and handling there leads to DxbaFinishActivity.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.VehicleDetailRequest;
import cn.garrenix.model.entity.Vehicle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class WFCXListActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    private WFCXListActivity openList() throws Exception {
        Vehicle vehicle = new Vehicle("02", "贵A12345", "873214");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WFCXListActivity.class)
                .putExtra("vehicle", vehicle)
                .putExtra("illegal", (Serializable) WfcxResults.parse(new VehicleDetailRequest(vehicle).send()));
        WFCXListActivity activity = Robolectric.buildActivity(WFCXListActivity.class, intent).setup().get();
        return activity;
    }

    @Test
    public void onlineHandlingWithoutAStoredLicenceAsksForOne() throws Exception {
        openList().findViewById(R.id.wfcx_list_service).performClick();
        // The licence check happens without any request, so the alert exists right after the click
        // and no await is needed.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dxba_need_licence),
                shadowOf(alert).getMessage().toString());
    }

    @Test
    public void onlineHandlingWithTheLicenceOpensDxbaAndHandlingShowsTheResult() throws Exception {
        // Both values must be stored before the list opens, because the click reads them.
        CXWYApplication.sharedPreferences.edit().putString("dabh", "520100123456")
                .putString("jszh", "520102198806150011").commit();
        WFCXListActivity list = openList();
        list.findViewById(R.id.wfcx_list_service).performClick();
        // With a licence stored, the click goes to the server first; the next screen opens only
        // once the reply has been handled.
        ServerRule.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent toDxba = shadowOf(list).getNextStartedActivity();
        DxbaActivity dxba = Robolectric.buildActivity(DxbaActivity.class, toDxba).setup().get();
        // The name shown comes from the server's data for this licence.
        assertEquals("王建国", ((TextView) dxba.findViewById(R.id.dxba_xm)).getText().toString());
        // The navigation bar item pressed here starts the handling request; its reply opens
        // DxbaFinishActivity.
        dxba.findViewById(R.id.navigation_bar_prev_item).performClick();
        ServerRule.await(() -> shadowOf(dxba).peekNextStartedActivity() != null);
        assertEquals(DxbaFinishActivity.class.getName(), shadowOf(dxba).getNextStartedActivity().getComponent().getClassName());
    }
}
