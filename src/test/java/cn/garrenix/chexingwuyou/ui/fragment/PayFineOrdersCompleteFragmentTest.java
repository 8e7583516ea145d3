/*
 * Checks that the paid fine-orders page, a WebView fed by JavaScript calls from
 * PayFineOrdersCompleteFragment, gets only fine orders and then a tapped order's detail. The test
 * signs in, seeds paid orders through ServerRule and reports the page loaded. It then reads the
 * showList call's argument from the last loaded URL. Next it calls the page's appOrders bridge
 * method showDetail by reflection and waits for the startFunctionDetail call.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PayFineOrdersCompleteFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void pageGetsPaidFineOrdersAndTappedOrderDetail() throws Exception {
        rule.login();
        rule.paidOrders();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayFineOrdersCompleteFragment fragment = PayFineOrdersCompleteFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView page = fragment.getView().findViewById(R.id.order_webView);
        // No real page loads under Robolectric, so the test reports progress 100 itself through
        // the fragment's WebChromeClient before expecting the list call.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        ServerRule.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:appOrders.startFunction(showList("));
        String list = shadowOf(page).getLastLoadedUrl();
        // One seeded order must appear and the other must not, so a list of every paid order
        // fails.
        assertTrue(list.contains("201709101020000001"));
        assertFalse(list.contains("201709010900000003"));
        // the page's row tap
        Object bridge = shadowOf(page).getJavascriptInterface("appOrders");
        // getDeclaredMethod with setAccessible reaches showDetail even if the bridge class or
        // method is not public.
        Method showDetail = bridge.getClass().getDeclaredMethod("showDetail", String.class);
        showDetail.setAccessible(true);
        showDetail.invoke(bridge, "201709101020000001");
        ServerRule.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:appOrders.startFunctionDetail(showDetail("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("5201021700001234"));
    }
}
