/*
 * Checks where the start screen leads. On a first start, with no isFirstStart value stored, it
 * opens the guide. Otherwise it asks the server to renew the stored session and opens the main
 * screen after a delay. The three later-start cases differ in the server's answer: a new token, a
 * refused token, or no server at all. In the last two the stored login flag ends false. next()
 * waits for the screen to finish, while mainAfterReply waits for the reply's effect and then moves
 * the main looper clock three seconds.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.garrenix.chexingwuyou.GuideActivity;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferencesUtils preferences = PreferencesUtils.getInstance();

    /**
     * For starts with no delay: waits until the welcome screen is finishing, then returns the
     * intent it started.
     */
    private Intent next() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ServerRule.await(welcome::isFinishing);
        return shadowOf(welcome).getNextStartedActivity();
    }

    // The reply is taken at once; the main screen opens three seconds later, the main thread free meanwhile.
    private Intent mainAfterReply(Callable<Boolean> replied) throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ServerRule.await(replied);
        // Checked after the reply's effect is seen, which shows the jump to the main screen does
        // not come with the reply itself.
        assertFalse(welcome.isFinishing());
        // Delayed main-thread tasks run here only as the looper clock moves, so advancing three
        // seconds is what releases the jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensTheGuide() throws Exception {
        // No isFirstStart value is stored in this test, so the start counts as the first one.
        assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void laterStartRefreshesTheSessionAndOpensMain() throws Exception {
        preferences.putString(context, "isFirstStart", "false");
        rule.login();
        // The server's token for the serial, read before the screen runs, so a renewed token can
        // be told from the old one.
        String old = rule.server.token(ServerRule.SERIAL);
        assertEquals(MainActivity.class.getName(), mainAfterReply(() -> !old.equals(preferences.getString(context, "access_token", "")))
                .getComponent().getClassName());
        String token = preferences.getString(context, "access_token", "");
        assertNotEquals(old, token);
        // The stored token must equal the one the server now holds, not merely differ from the old
        // one.
        assertEquals(rule.server.token(ServerRule.SERIAL), token);
        assertTrue(preferences.getBoolean(context, "isLogin", false));
    }

    @Test
    public void refusedTokenLogsOutAndOpensMain() throws Exception {
        preferences.putString(context, "isFirstStart", "false");
        rule.login();
        // A token the server refuses; the login flag is expected to be cleared, yet the main
        // screen still opens.
        preferences.putString(context, "access_token", "stale");
        assertEquals(MainActivity.class.getName(), mainAfterReply(() -> !preferences.getBoolean(context, "isLogin", true))
                .getComponent().getClassName());
    }

    @Test
    public void unreachableServerLogsOutAndOpensMain() throws Exception {
        preferences.putString(context, "isFirstStart", "false");
        rule.login();
        // With the server stopped the request fails outright, and the outcome is the same as for a
        // refused token.
        rule.server.stop();
        assertEquals(MainActivity.class.getName(), mainAfterReply(() -> !preferences.getBoolean(context, "isLogin", true))
                .getComponent().getClassName());
    }
}
