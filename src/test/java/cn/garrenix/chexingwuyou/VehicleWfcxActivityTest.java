/*
 * Drives the violation-query screen against the stub server that ServerRule starts. A query with a
 * plate and engine number either opens the result list or shows the server's refusal as a toast.
 * Picking an area walks through the province and city screens and hands the choice back.
 * Robolectric only records the intents of started screens, so each test builds the next activity
 * itself from the recorded intent. ServerRule.await runs the main looper until an asynchronous
 * reply has been handled.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.model.Province;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleWfcxActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    private VehicleWfcxActivity query(String engine) {
        // The area and province are stored before the activity is set up, so they are already in
        // place when it starts; commit writes them synchronously, unlike apply.
        CXWYApplication.sharedPreferences.edit().putString("area2", "贵州全省").putString("province", "贵").commit();
        VehicleWfcxActivity activity = Robolectric.setupActivity(VehicleWfcxActivity.class);
        ((EditText) activity.findViewById(R.id.vehicle_wfcx_hphm)).setText("a12345");
        ((EditText) activity.findViewById(R.id.vehicle_wfcx_fdjh)).setText(engine);
        // The click only sends the request, so callers must wait for the reply before they check
        // anything.
        activity.findViewById(R.id.vehicle_wfcx_btn).performClick();
        return activity;
    }

    @Test
    public void guizhouQueryListsThePlatesRecordsAndOpensOne() throws Exception {
        VehicleWfcxActivity activity = query("873214");
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WFCXListActivity.class.getName(), next.getComponent().getClassName());
        WFCXListActivity list = Robolectric.buildActivity(WFCXListActivity.class, next).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.wfcx_list_list);
        // The seeded data answers this plate and engine number with two records.
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is the second record, the camera record whose picture the rest of the test loads.
        shadowOf(rows).performItemClick(1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(WFCXInforActivity.class.getName(), detail.getComponent().getClassName());
        WFCXInforActivity infor = Robolectric.buildActivity(WFCXInforActivity.class, detail).setup().get();
        // the camera record's 交管图片: the server holds one picture, which is downloaded and shown
        infor.findViewById(R.id.wfcx_infor_jktp_btn).performClick();
        ImageView first = (ImageView) infor.findViewById(R.id.wfcx_infor_image1);
        // The picture is downloaded asynchronously, so the test waits until the ImageView has a
        // drawable.
        ServerRule.await(() -> first.getDrawable() != null);
        assertEquals(View.VISIBLE, first.getVisibility());
        // The server holds only one picture, so the second image slot stays hidden.
        assertEquals(View.GONE, infor.findViewById(R.id.wfcx_infor_image2).getVisibility());
    }

    @Test
    public void aWrongEngineNumberShowsTheServersRefusal() throws Exception {
        VehicleWfcxActivity activity = query("000000");
        // The toast text comes from the server's reply, which arrives on the main looper; until it
        // does, no toast matches.
        ServerRule.await(() -> "发动机号不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal, no result screen is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAreaPickedInProvincesAndCitysComesBack() {
        // No request is needed here: the province and city screens work from local data.
        VehicleWfcxActivity activity = Robolectric.setupActivity(VehicleWfcxActivity.class);
        activity.findViewById(R.id.vehicle_wfcx_area).performClick();
        Intent toProvinces = shadowOf(activity).getNextStartedActivity();
        ProvincesActivity provinces = Robolectric.buildActivity(ProvincesActivity.class, toProvinces).setup().get();
        shadowOf((ListView) provinces.findViewById(R.id.provinces_list)).performItemClick(1);
        Intent toCitys = shadowOf(provinces).getNextStartedActivity();
        CitysActivity citys = Robolectric.buildActivity(CitysActivity.class, toCitys).setup().get();
        // Province row 1 followed by city row 0 selects 成都, as the next assertion confirms.
        shadowOf((ListView) citys.findViewById(R.id.provinces_list)).performItemClick(0);
        assertEquals(2, shadowOf(citys).getResultCode());
        assertEquals("成都", ((Province) shadowOf(citys).getResultIntent().getSerializableExtra("province")).getName());
        // Robolectric does not deliver activity results by itself, so each result is passed back
        // by hand: first city to province, then province to query screen.
        shadowOf(provinces).receiveResult(toCitys, 2, shadowOf(citys).getResultIntent());
        // After it receives the city's result, the province screen finishes and forwards that
        // result.
        assertTrue(provinces.isFinishing());
        shadowOf(activity).receiveResult(toProvinces, 2, shadowOf(provinces).getResultIntent());
        assertEquals("成都", ((Button) activity.findViewById(R.id.vehicle_wfcx_area)).getText().toString());
        // Choosing this area also reveals vehicle_wfcx_cjh_layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vehicle_wfcx_cjh_layout).getVisibility());
    }
}
