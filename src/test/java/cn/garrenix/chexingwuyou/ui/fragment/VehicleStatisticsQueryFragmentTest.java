/*
 * Exercises IllegalsStatisticsQueryActivity opened with a province prefix and the plate's
 * remainder, against ServerRule's server, with a sign-in before each test. Once the region's rules
 * load, the form shows or hides the ll_fdjh, ll_cjh and ll_syr rows. Submitting validates the
 * inputs and runs the query. It then stores the vehicle in the local GreenDao table and in the
 * server's binds rows, finishes, and opens IllegalActivity. Two more tests change the region
 * through the city grid dialog and open a region that is refused.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.ui.activity.IllegalActivity;
import cn.garrenix.chexingwuyou.ui.activity.IllegalsStatisticsQueryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleStatisticsQueryFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        // rule.login runs before every test, so the form is always opened as a signed-in user.
        rule.login();
    }

    // opened as VehicleIllegalsQueryNum's redirect opens it: province prefix and the plate's rest
    private static IllegalsStatisticsQueryActivity open(String prefix, String hphmhlw) {
        // The plate is split into the province character in prefix and the rest in hphmhlw; for
        // example, 川 with A8K2M6 is the plate 川A8K2M6.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IllegalsStatisticsQueryActivity.class)
                .putExtra("prefix", prefix).putExtra("hphmhlw", hphmhlw);
        return Robolectric.buildActivity(IllegalsStatisticsQueryActivity.class, intent).setup().get();
    }

    @Test
    public void aSupportedRegionAsksForItsNumbersAndTheQueryAddsTheVehicle() throws Exception {
        IllegalsStatisticsQueryActivity activity = open("川", "A8K2M6");
        View fdjh = activity.findViewById(R.id.ll_fdjh);
        // The rows stay hidden until the region's rules arrive, so await holds until ll_fdjh
        // shows. For 川, ll_cjh must then be shown and ll_syr hidden.
        ServerRule.await(() -> fdjh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_cjh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_syr).getVisibility());

        // The first tap, with empty fields, must be refused with the engine-number prompt.
        activity.findViewById(R.id.btn_vehicleOK).performClick();
        assertEquals("请输入发动机号", ServerRule.toast());
        ((EditText) activity.findViewById(R.id.et_fdjh)).setText("5K0921");
        ((EditText) activity.findViewById(R.id.et_cjh)).setText("123456");
        activity.findViewById(R.id.btn_vehicleOK).performClick();
        // Finishing ends the whole submit path, so the toast, the stored row and the started
        // intent are read only after it.
        ServerRule.await(activity::isFinishing);

        assertEquals("违章条数0", ServerRule.toast());
        IllegalsStatistics row = new GreenDaoManager().getSession().getIllegalsStatisticsDao().loadAll().get(0);
        // Content is 02 followed by the full plate 川A8K2M6, and the server's binds row at index 1
        // must hold the same text.
        assertEquals("02川A8K2M6", row.getContent());
        assertEquals("0", row.getClwzts());
        assertEquals("0", row.getIsVip());
        assertEquals("02川A8K2M6", rule.server.rows("binds").get(1).getString("Content"));
        assertEquals(IllegalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // after a region asking for the engine number's last six, one asking for the whole number takes it whole
    @Test
    public void aRegionAskingTheWholeEngineNumberTakesItWhole() throws Exception {
        IllegalsStatisticsQueryActivity activity = open("川", "A8K2M6");
        View fdjh = activity.findViewById(R.id.ll_fdjh);
        ServerRule.await(() -> fdjh.getVisibility() == View.VISIBLE);
        // Opens the city dialog and picks grid position 16, with id 16 and no view. ll_fdjh must
        // hide at once and show again only after new plate text is entered.
        activity.findViewById(R.id.ll_choiceHphmCity).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_hphm_city)).performItemClick(null, 16, 16);
        assertEquals(View.GONE, fdjh.getVisibility());
        ((EditText) activity.findViewById(R.id.et_hphmhww)).setText("A12345");
        ServerRule.await(() -> fdjh.getVisibility() == View.VISIBLE);
        EditText engine = (EditText) activity.findViewById(R.id.et_fdjh);
        // The field must keep all 17 characters, so no six-character limit from the 川 rules may
        // remain.
        engine.setText("LFV2A21K6C4123456");
        assertEquals("LFV2A21K6C4123456", engine.getText().toString());
    }

    @Test
    public void anUnsupportedRegionIsRefused() throws Exception {
        // With prefix 藏, await watches the toast text; after it, neither ll_fdjh nor the submit
        // button may be shown.
        IllegalsStatisticsQueryActivity activity = open("藏", "A12345");
        ServerRule.await(() -> "该地区暂时无法查询".equals(ServerRule.toast()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fdjh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_vehicleOK).getVisibility());
    }
}
