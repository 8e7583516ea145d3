/*
 * Robolectric tests of the guide screen against a ServerRule-backed server. The first test checks
 * that the start button on the third page refuses until the agreement box is ticked, then opens
 * the home screen once and does the first-start setup. The second test checks the page indicators
 * and the terms link.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void startNeedsTheAgreementThenOpensHomeOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sets a fixed Android ID for requests that identify the device.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View page3 = (View) activity.pages.get(2);
        View start = page3.findViewById(R.id.guide_start);

        start.performClick();
        // Without the tick, the click gives a toast, starts no activity and stores no isFirstStart
        // value yet.
        assertEquals(context.getString(R.string.must_agree), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PreferencesUtils.getInstance().getString(context, "isFirstStart", ""));

        ((CheckBox) page3.findViewById(R.id.guide_box)).setChecked(true);
        start.performClick();
        // getNextStartedActivity removes the intent it returns, so this reads the activity started
        // by the second click.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("false", PreferencesUtils.getInstance().getString(context, "isFirstStart", ""));
        Calendar at = Calendar.getInstance();
        // The next scheduled alarm must fall at 20:00.
        at.setTimeInMillis(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Exactly one broadcast is sent: the launcher shortcut request.
        assertEquals(1, broadcasts.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());
        // The statistics report arrives asynchronously, so the test waits for the server to record
        // a row before reading its page field.
        ServerRule.await(() -> !rule.server.rows("openStatistics").isEmpty());
        assertEquals("DOWNLOAD", rule.server.rows("openStatistics").get(0).getString("page"));
    }

    @Test
    public void dotsFollowThePageAndTheLinkOpensTheTerms() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.luncher_pages);
        pager.setCurrentItem(2);
        // Only the indicator of the third page, index 2, uses the focused drawable.
        int[] expected = {R.drawable.guide_indicator, R.drawable.guide_indicator, R.drawable.guide_indicator_focused};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], shadowOf(activity.indicators[i].getBackground()).getCreatedFromResId());
        }
        ((View) activity.pages.get(2)).findViewById(R.id.guide_service).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The terms link opens the bundled service.html asset.
        assertEquals("file:///android_asset/service.html", next.getStringExtra("url"));
    }
}
