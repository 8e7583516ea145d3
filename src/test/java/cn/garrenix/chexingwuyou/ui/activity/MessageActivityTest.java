/*
 * Tests the message screen by signing in through ServerRule, building the activity with
 * Robolectric and reading what its WebView was last told to load. Messages reach the page as a
 * `javascript:` URL that calls `info()`, so each test first calls `pageFinished`. The shadow
 * WebView never reports a finished page on its own. Deletion is driven through the JavaScript
 * bridge registered as "messages", and the result is checked against the server's rows.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The shadow records every `loadUrl`, including `javascript:` calls. The latest value is
     * therefore the last thing the activity pushed into the page, not only the asset page it
     * opened.
     */
    private static String lastUrl(MessageActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.message_content_wv)).getLastLoadedUrl();
    }

    // Robolectric's WebView never finishes a page by itself; a real one calls this once the asset page has loaded.
    private static void pageFinished(MessageActivity activity) {
        WebView web = (WebView) activity.findViewById(R.id.message_content_wv);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/messages.html");
    }

    // the first page goes to the page's info(); the page's delete call removes the server's row
    @Test
    public void loadsMessagesAndDeletesOne() throws Exception {
        rule.login();
        // Sets the flag to true before the screen opens, so the later `assertFalse` proves the
        // screen itself cleared it. The default of true passed to `getBoolean` means a missing key
        // would fail the assertion as well.
        PreferencesUtils.getInstance().putBoolean(RuntimeEnvironment.getApplication(), "isHaveMessageFlag", true);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        pageFinished(activity);
        // The messages come back from the server off the test thread, so the test waits for the
        // pushed call rather than reading the URL at once.
        ServerRule.await(() -> lastUrl(activity).startsWith("javascript:messages.startFunction(info(["));
        assertTrue(lastUrl(activity).contains("违章提醒"));
        assertFalse(PreferencesUtils.getInstance().getBoolean(activity, "isHaveMessageFlag", true));

        // The bridge's class is not visible to the test. Its `deleteMessage(String)` is looked up
        // and invoked by reflection, the way the page's script would call it with the message id
        // as a string.
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.message_content_wv)).getJavascriptInterface("messages");
        bridge.getClass().getMethod("deleteMessage", String.class).invoke(bridge, "1002");
        ServerRule.await(() -> rule.server.rows("messages").stream().noneMatch(m -> "1002".equals(m.getString("Id"))));
        // Exactly two rows must remain, so the delete touched no row but the one with id 1002.
        assertEquals(2, rule.server.rows("messages").size());
    }

    // code 2: a stale session asks to log in again, and OK opens the login screen
    @Test
    public void staleTokenAsksToLogInAgain() throws Exception {
        rule.login();
        // The token is overwritten after `login()` and before the screen is built, so the first
        // request already carries the rejected value.
        PreferencesUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "access_token", "stale");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        pageFinished(activity);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the OK click, which starts the login
        // screen, finish before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // the first page is pushed only once the page has loaded, when its info() exists
    @Test
    public void messagesWaitForThePage() throws Exception {
        rule.login();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ServerRule.settle();
        // After `settle()` the URL must still be the asset page itself: no `javascript:` call may
        // have been issued before `pageFinished`.
        assertEquals("file:///android_asset/messages.html", lastUrl(activity));
        pageFinished(activity);
        ServerRule.await(() -> lastUrl(activity).startsWith("javascript:messages.startFunction(info(["));
    }
}
