/*
 * Checks that list rows on the guide screens open the right screen or a bundled web page. pick
 * starts a screen and clicks one row, and load opens the resulting intent in WebViewActivity.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static Intent pick(Class<? extends Activity> screen, int position) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Clicks by position with no row view; the position doubles as the id.
        list.performItemClick(null, position, position);
        // Null if the click started nothing, which fails at the next assertion.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the web screen as the list asked and returns the page it loaded, which must be shipped. */
    private static String load(Intent intent) throws Exception {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // Opening the asset throws if the file is missing, which fails the test; the stream is
        // closed at once.
        page.getAssets().open(url.substring("file:///android_asset/".length())).close();
        return url;
    }

    @Test
    public void serviceGuideOpensItsPage() throws Exception {
        assertEquals("file:///android_asset/cgsyw_bglxfs.html", load(pick(CGSYWActivity.class, 0)));
    }

    @Test
    public void rulesOpenTheCityListAndRulePages() throws Exception {
        // The first rules row opens the city list screen, while the second loads a rule page
        // directly.
        assertEquals(XGFGCLDDActivity.class.getName(), pick(XGFGActivity.class, 0).getComponent().getClassName());
        assertEquals("file:///android_asset/rule_wfcx.html", load(pick(XGFGActivity.class, 1)));
        assertEquals("file:///android_asset/cldd_gy.html", load(pick(XGFGCLDDActivity.class, 0)));
    }
}
