/*
 * Checks the Guiyang restriction screen's two tabs. The first tab loads a fixed rule page in a
 * WebView. The second (ksts) asks a guest to log in; for a logged-in account it lists the stored
 * plates not registered in Guiyang and opens a day-rule page for a tapped one. Plates are written
 * straight into the local GreenDao table under the logged-in serial before the screen opens, so
 * the tab reads them from there. open() builds the screen and idles the main looper so posted
 * setup has run.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WhxxGuiYangActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private WhxxGuiYangActivity open() {
        WhxxGuiYangActivity activity = Robolectric.buildActivity(WhxxGuiYangActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    // the first tab loads Guiyang's restriction page; the 4-on/4-off tab asks a guest to log in
    @Test
    public void restrictionPageThenGuestSentToLogin() {
        WhxxGuiYangActivity activity = open();
        WebView web = (WebView) activity.findViewById(R.id.guiyang_whxx_webview);
        assertEquals("https://wx.carinfo.example/WeChat/index.html?plat=app.cxwy#plate_rule_guiyang", shadowOf(web).getLastLoadedUrl());
        // No login happened in this test, so the tab shows a toast and starts LoginActivity
        // instead of listing plates.
        activity.findViewById(R.id.ksts_guiyang).performClick();
        assertEquals("请先登录", ServerRule.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // the 4-on/4-off tab lists the account's non-Guiyang plates; a tapped one opens its days page
    @Test
    public void kstsTabListsOutOfTownPlates() {
        rule.login();
        // Each string is a two-character plate type followed by the plate. The 贵A plate is
        // Guiyang's own, so only the 川A plate is expected in the list.
        for (String content : new String[]{"02贵A12345", "02川A8K2M6"}) {
            VehicleRecordBean record = new VehicleRecordBean();
            record.setSerial(ServerRule.SERIAL);
            // The record id is the content minus its two-character prefix, e.g. "02川A8K2M6" gives
            // "川A8K2M6".
            record.setVehicleRecordId(content.substring(2));
            record.setContent(content);
            GreenDaoManager.getInstance().getSession().getVehicleRecordBeanDao().insert(record);
        }
        WhxxGuiYangActivity activity = open();
        activity.findViewById(R.id.ksts_guiyang).performClick();
        ShadowLooper.idleMainLooper();
        // A logged-in user stays on this screen: the tab click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ListView list = (ListView) activity.findViewById(R.id.ksts_cl_list);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("川A8K2M6", ((TextView) row.findViewById(R.id.ksts_hphm)).getText().toString());
        // The click goes to the row's inner layout, which carries the handler.
        row.findViewById(R.id.ksts_ll).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KstsWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The hpzl extra carries the plate type prefix of the stored content, "02" here.
        assertEquals("02", intent.getStringExtra("hpzl"));
    }
}
