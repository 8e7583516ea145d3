/*
 * Checks that VipOrdersCompleteFragment's page gets only the member order, using the same sign-in,
 * seeded paid orders and progress-100 trigger as the fine-orders test. The two order numbers swap
 * roles from that test, so the same seeding tells the two completed-orders pages apart.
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

@RunWith(RobolectricTestRunner.class)
public class VipOrdersCompleteFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void pageGetsPaidMemberOrdersOnly() throws Exception {
        rule.login();
        rule.paidOrders();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipOrdersCompleteFragment fragment = VipOrdersCompleteFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView page = fragment.getView().findViewById(R.id.order_webView);
        // The list call is awaited only after progress 100 is reported through the fragment's
        // WebChromeClient.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        ServerRule.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:appOrders.startFunction(showList("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("201709010900000003"));
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("201709101020000001"));
    }
}
