/*
 * Logs in through LoginActivity with ServerRule.PHONE and three passwords: a wrong one, one too
 * short to send, and the right one. login builds the activity, types the phone and password,
 * clicks the button and returns the activity, so each test can check the toast, finishing state
 * and saved preferences. Success finishes with result code 2, sets phone_success2 and makes
 * HomeActivity.getUserInfo return the phone.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.widget.EditText;

import cn.garrenix.application.CXWYApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldLoginActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_content)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        // The activity is returned so callers can await its toast or finish.
        return activity;
    }

    @Test
    public void wrongPasswordStaysLoggedOut() throws Exception {
        LoginActivity activity = login(ServerRule.PHONE, "654321");
        // The wrong password is rejected by the answer, so the toast is awaited rather than read
        // at once.
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed login must leave phone_success2 unset or false.
        assertFalse(CXWYApplication.sharedPreferences.getBoolean("phone_success2", false));
    }

    @Test
    public void shortPasswordIsRefusedBeforeAsking() {
        login(ServerRule.PHONE, "123");
        // The three-character password is refused with the password_error toast before anything is
        // saved.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_error),
                ShadowToast.getTextOfLatestToast());
        // No phone is stored after the refusal.
        assertEquals(null, CXWYApplication.sharedPreferences.getString("phone", null));
    }

    @Test
    public void rightPasswordReturnsLoggedIn() throws Exception {
        LoginActivity activity = login(ServerRule.PHONE, "123456");
        // The login answer arrives asynchronously, so the test waits for the activity to finish.
        ServerRule.await(activity::isFinishing);
        assertEquals(2, shadowOf((Activity) activity).getResultCode());
        assertTrue(CXWYApplication.sharedPreferences.getBoolean("phone_success2", false));
        // getUserInfo returns the phone saved by the login.
        assertEquals(ServerRule.PHONE, HomeActivity.getUserInfo(activity));
    }
}
