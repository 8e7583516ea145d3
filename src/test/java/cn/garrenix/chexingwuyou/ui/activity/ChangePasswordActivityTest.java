/*
 * Drives the change-password screen against the server that ServerRule provides. Each test logs
 * in, types an old password and a fixed new one, taps the button, then checks the account row, the
 * session token and whether the screen closes. A wrong old password must leave the stored password
 * at its seeded value. A right one must replace it, issue a new token and start the login screen.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Logs in before building the activity so the screen starts with a session. The click only
     * starts the request, so callers must wait for its outcome.
     */
    private ChangePasswordActivity change(String oldPassword) {
        rule.login();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.change_password_old_password)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.change_password_new_password)).setText("newpass1");
        activity.findViewById(R.id.change_password_btn).performClick();
        return activity;
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        ChangePasswordActivity activity = change("000000");
        ServerRule.await(() -> "原密码输入错误".equals(ServerRule.toast()));
        assertFalse(activity.isFinishing());
        // The seeded password is the one the other test uses as correct, so an unchanged row shows
        // the refusal made no update.
        assertEquals("123456", rule.server.rows("accounts").get(0).getString("Password"));
    }

    // the new password is set, the old session ends, and the login screen opens
    @Test
    public void changeOpensLoginAndEndsTheSession() throws Exception {
        // Read before the change, so the later comparison can show that the server issued a
        // different token.
        String oldToken = rule.server.token(ServerRule.SERIAL);
        ChangePasswordActivity activity = change("123456");
        ServerRule.await(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newpass1", rule.server.rows("accounts").get(0).getString("Password"));
        assertNotEquals(oldToken, rule.server.token(ServerRule.SERIAL));
    }
}
