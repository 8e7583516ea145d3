/*
 * Checks the login screen against the server. A wrong password shows a mismatch toast and stores
 * no session. The right one closes the screen and stores the serial, token and login flag but no
 * password. A phone number of bad form is refused before any request. The login helper only types
 * and taps, so each test waits for the outcome that proves the request finished.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void wrongPasswordShowsMismatchAndStays() throws Exception {
        LoginActivity activity = login(ServerRule.PHONE, "654321");
        ServerRule.await(() -> "手机号和密码不匹配".equals(ServerRule.toast()));
        assertFalse(activity.isFinishing());
        // The flag is read with false as its default, so a missing entry and a stored false both
        // pass.
        assertFalse(PreferencesUtils.getInstance().getBoolean(activity, "isLogin", false));
    }

    // the session is stored without the password, the screen closes, and DataInit's three loads mark the default data ready
    @Test
    public void rightPasswordStoresSessionClosesAndLoadsDefaultData() throws Exception {
        LoginActivity activity = login(ServerRule.PHONE, "123456");
        ServerRule.await(activity::isFinishing);
        PreferencesUtils preferences = PreferencesUtils.getInstance();
        assertEquals(ServerRule.SERIAL, preferences.getString(activity, "Serial"));
        assertEquals(rule.server.token(ServerRule.SERIAL), preferences.getString(activity, "access_token"));
        assertTrue(preferences.getBoolean(activity, "isLogin", false));
        // Reading with an empty default lets the check pass whether the password is absent or
        // stored empty.
        assertEquals("", preferences.getString(activity, "Password", ""));
        ServerRule.await(() -> preferences.getBoolean(activity, "isAllDefaultDataInit", false));
    }

    @Test
    public void malformedPhoneSendsNothing() {
        LoginActivity activity = login("12800138000", "123456");
        assertEquals("电话号码输入错误", ServerRule.toast());
        // No dialog was ever created. Together with the toast, this shows the number was rejected
        // before anything was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
