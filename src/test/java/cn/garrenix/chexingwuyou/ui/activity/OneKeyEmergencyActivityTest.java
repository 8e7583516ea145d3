/*
 * Tests the one-key emergency screen: the 122 button dials after a confirm dialog, a number in the
 * first group's list dials directly, and a tap shows an error toast when nothing can handle a
 * dial. Each test gets a fresh activity from `setUp`. `installDialer` must run before the click
 * for any dial intent to be started; `withoutDialerShowsError` leaves it out on purpose.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneKeyEmergencyActivityTest {
    private OneKeyEmergencyActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(OneKeyEmergencyActivity.class).setup().get();
    }

    /**
     * Registers a dummy activity with an `ACTION_DIAL` filter for the `tel` scheme in the shadow
     * package manager. Without it, a tap starts no activity and shows the call-error toast
     * instead.
     */
    private void installDialer() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addDataScheme("tel");
        ComponentName dialer = new ComponentName("dialer", "dialer.Dial");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(dialer, filter);
    }

    // the numbers listed under the first group
    private LinearLayout rescueNumbers() {
        ListView groups = (ListView) activity.findViewById(R.id.lv_emergency_parent);
        // Inflates the first group's row afresh, with no view to recycle and a throwaway parent.
        // Each call builds a new row, so the count check and the click in `listedNumberDials` act
        // on two separate rows.
        return (LinearLayout) groups.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.emergency_child_ll);
    }

    private static String startedDial(Activity activity) {
        // `getNextStartedActivity` takes the intent off the shadow's queue. A second call would
        // see the next intent, or null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        return started.getDataString();
    }

    // the 122 button asks first, then opens the dialer with the number
    @Test
    public void buttonDialsAfterConfirm() {
        installDialer();
        activity.findViewById(R.id.tv_call_122).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_phone).performClick();
        assertEquals("tel:122", startedDial(activity));
    }

    @Test
    public void listedNumberDials() {
        installDialer();
        assertEquals(5, rescueNumbers().getChildCount());
        rescueNumbers().getChildAt(4).performClick();
        // The fifth and last of the five listed numbers is 12122, so the dial URI is `tel:12122`.
        assertEquals("tel:12122", startedDial(activity));
    }

    @Test
    public void withoutDialerShowsError() {
        rescueNumbers().getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast uses a custom view, so its text is read from the `message` TextView inside
        // that view.
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("电话呼叫错误", message.getText().toString());
    }
}
