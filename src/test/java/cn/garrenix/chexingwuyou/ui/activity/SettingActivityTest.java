/*
 * Checks two settings actions. Exiting, once the dialog is confirmed, clears the stored login
 * state and opens login. Asking to change the password while logged out shows a toast and opens
 * login.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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
public class SettingActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void exitClearsTheSessionAndOpensLogin() {
        rule.login();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_exit).performClick();
        // the exit tap only opens a dialog; nothing is cleared until its confirm button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_dialog_confirm_sure).performClick();
        PreferencesUtils preferences = PreferencesUtils.getInstance();
        // a default of true makes this pass only if isLogin is stored as false, not if it is
        // merely absent.
        assertFalse(preferences.getBoolean(activity, "isLogin", true));
        assertEquals("", preferences.getString(activity, "access_token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordWhenLoggedOutOpensLogin() {
        // there is no rule.login() in this test, so the screen starts logged out.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_change_password).performClick();
        assertEquals("请先登录", ServerRule.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
