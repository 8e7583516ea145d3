/*
 * Covers the open-and-stop declaration screens, whose page runs in a WebView and talks to the app
 * through the appKsts JavaScript bridge. declare calls the bridge's UpSetDatas with two days for
 * one vehicle. The app keeps them in the local KaiSiTingSiBean table and posts them to the
 * server's openf table, and the tests read both stores. Every test starts logged in from setUp.
 * local reads through GreenDaoManager's shared session, so a test that needs an empty table
 * deletes the rows itself.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.KaiSiTingSiBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KstsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Two days for one vehicle, type 1 then type 2. The tests read index 0 as the first day and
     * index 1 as the second, so the order matters.
     */
    private static final String DAYS = "[{\"date\":\"2026-12-01\",\"type\":1,\"des\":\"开\",\"hphm\":\"川A8K2M6\",\"hpzl\":\"02\"},"
            + "{\"date\":\"2026-12-05\",\"type\":2,\"des\":\"停\",\"hphm\":\"川A8K2M6\",\"hpzl\":\"02\"}]";

    @Before
    public void setUp() {
        rule.login();
    }

    private static List<KaiSiTingSiBean> local() {
        return GreenDaoManager.getInstance().getSession().getKaiSiTingSiBeanDao().loadAll();
    }

    /**
     * The plate type, plate and binding id extras pick the vehicle. The loaded URL joins type and
     * plate in its hplist parameter.
     */
    private KstsWebViewActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KstsWebViewActivity.class)
                .putExtra("hpzl", "02").putExtra("hphm", "川A8K2M6").putExtra("vehicleBindId", "2");
        return Robolectric.buildActivity(KstsWebViewActivity.class, intent).setup().get();
    }

    // the page's declaration is kept locally and sent to the server
    private static void declare(KstsWebViewActivity page) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.ksts_webview)).getJavascriptInterface("appKsts");
        // The bridge is only known as an Object, so its method is found and called by reflection.
        // setAccessible lets the call through even when the bridge's class is not public.
        Method upSet = bridge.getClass().getMethod("UpSetDatas", String.class);
        upSet.setAccessible(true);
        upSet.invoke(bridge, DAYS);
    }

    @Test
    public void declaredDaysStoredAndPosted() throws Exception {
        KstsWebViewActivity page = page();
        WebView web = (WebView) page.findViewById(R.id.ksts_webview);
        assertEquals("file:///android_asset/index.html#?hplist=02川A8K2M6&phone=13800138000&serial=" + ServerRule.SERIAL,
                shadowOf(web).getLastLoadedUrl());
        declare(page);
        assertEquals(2, local().size());
        assertEquals("1", local().get(0).getType());
        // The local insert has already happened, but posting finishes later, so only the server
        // check waits. Row 1 is the stop day.
        ServerRule.await(() -> rule.server.rows("openf").size() == 2);
        JSONObject stop = rule.server.rows("openf").get(1);
        assertEquals("2026-12-05", stop.getString("Date"));
        assertEquals(ServerRule.SERIAL, stop.getString("Serial"));
        // the stored days go back into the page once it has loaded
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // onPageFinished replays the stored days into the page as a javascript: URL. The message
        // argument prints the actual URL if the prefix differs.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(
                "javascript:appKsts.startFunction(OpenFour([{date: '2026-12-01',des: '开',hphm: '川A8K2M6',hpzl: '02',type:1}, "));
    }

    // without a paid membership the page offers it; the rule page opens from it too
    @Test
    public void unpaidAccountIsOfferedVip() {
        KstsWebViewActivity page = page();
        View buy = page.findViewById(R.id.tv_buy_vip);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        assertEquals(AccountVipPayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.ksts_rule).performClick();
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals(KstsRuleActivity.class.getName(), rules.getComponent().getClassName());
        // Setting up the rule screen with the started intent checks that it opens without error.
        Robolectric.buildActivity(KstsRuleActivity.class, rules).setup();
    }

    // with nothing stored locally the list screen fetches the half year's days from the server
    @Test
    public void emptyTableFetchedFromServer() throws Exception {
        declare(page());
        ServerRule.await(() -> rule.server.rows("openf").size() == 2);
        // The days are first stored on the server through the page. The local table is then
        // emptied so the list screen has to fetch them back.
        GreenDaoManager.getInstance().getSession().getKaiSiTingSiBeanDao().deleteAll();
        Robolectric.buildActivity(KstsReplaceActivity.class).setup();
        ServerRule.await(() -> local().size() == 2);
        assertEquals("川A8K2M6", local().get(1).getHphm());
        assertEquals("2", local().get(1).getType());
    }

    // the province picked last time comes back when the add screen opens again
    @Test
    public void addScreenRestoresPickedPrefix() {
        AddKstsClActivity add = Robolectric.buildActivity(AddKstsClActivity.class).setup().get();
        assertEquals("贵", ((TextView) add.findViewById(R.id.tv_hphmCity)).getText().toString());
        add.findViewById(R.id.ll_choiceHphmCity).performClick();
        GridView cities = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_hphm_city);
        // The item click is sent without a view. Position 18 in the province grid is the pick that
        // must come back next time.
        cities.performItemClick(null, 18, 18);
        // The pick shows on a new screen, so it must be saved beyond the first activity.
        add = Robolectric.buildActivity(AddKstsClActivity.class).setup().get();
        assertEquals("川", ((TextView) add.findViewById(R.id.tv_hphmCity)).getText().toString());
    }
}
