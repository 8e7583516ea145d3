/*
 * Checks that the become-answerer entry on the evaluate screen depends on the session. Without a
 * login, the tap shows a toast and starts the login screen. After rule.login(), the same tap goes
 * straight to the answerer sign-up screen.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Activity;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void becomeAnswererNeedsALogin() {
        Activity activity = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        activity.findViewById(R.id.become_answerer_tv).performClick();
        assertEquals("请先登录", ServerRule.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        rule.login();
        activity.findViewById(R.id.become_answerer_tv).performClick();
        assertEquals(BecomeAnswererActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call takes one started intent off the queue, so null here
        // shows the logged-in tap started only one screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
