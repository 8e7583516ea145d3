/*
 * Checks that each partner screen's WebView opens its partner's page, and that only the back key
 * navigates back inside such a page. `loaded` builds a fresh screen and returns the URL its
 * WebView was last asked to load. `rule.login()` comes first, so the designated-driving URL can
 * carry `ServerRule.PHONE` as its phone parameter.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnerPagesTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each call builds and sets up its own activity, so the four screens share nothing but the
     * signed-in preferences.
     */
    private static String loaded(Class<? extends Activity> screen, int webView) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    // each partner screen loads its partner's page; designated driving passes the signed-in phone
    @Test
    public void eachLoadsItsPage() {
        rule.login();
        assertEquals("https://auto.news18a.com/m/price/chexingwuyou/", loaded(BuyCarWebViewActivity.class, R.id.buy_car_webview));
        assertEquals("https://h5.edaijia.cn/app/index.html?from=YOUR_CHANNEL_ID&phone=" + ServerRule.PHONE,
                loaded(DesignatedDrivingActivity.class, R.id.designated_driving_webview));
        assertEquals("https://www.che300.com/okek", loaded(EscActivity.class, R.id.esc_webview));
        assertEquals("https://m.insurance-partner.example/car/", loaded(InsuranceActivity.class, R.id.insurance_webview));
    }

    // in a page opened from a partner's page, only the back key steps back to it
    @Test
    public void onlyBackStepsBackInThePage() {
        Activity activity = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.insurance_webview);
        // Two pushed entries give the WebView a history, with the quote page current, so going
        // back has a page to return to.
        shadowOf(web).pushEntryToHistory("https://m.insurance-partner.example/car/");
        shadowOf(web).pushEntryToHistory("https://m.insurance-partner.example/car/quote");
        // A key other than back must leave the current page unchanged.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("https://m.insurance-partner.example/car/quote", web.getUrl());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("https://m.insurance-partner.example/car/", web.getUrl());
        // The back key is taken by the WebView's history, so the activity keeps running.
        assertFalse(activity.isFinishing());
    }
}
