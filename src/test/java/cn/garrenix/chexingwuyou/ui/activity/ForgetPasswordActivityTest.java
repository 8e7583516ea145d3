/*
 * Tests the forgotten-password flow against the server. Asking a code for an unregistered number
 * shows a toast and leaves no code on record. A registered number gets a code that, together with
 * a new password, resets the account. The second test then logs in through LoginActivity with the
 * new password, and the login screen closing is what proves the reset.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class ForgetPasswordActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Builds the screen, enters the number and taps the code button. The reply comes later, so
     * callers wait on the toast or on the server's recorded code.
     */
    private ForgetPasswordActivity askCode(String phone) {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_et)).setText(phone);
        activity.findViewById(R.id.get_sms_code_tv).performClick();
        return activity;
    }

    @Test
    public void unregisteredNumberGetsNoCode() throws Exception {
        askCode("13912345678");
        ServerRule.await(() -> "该号码暂未注册".equals(ServerRule.toast()));
        assertNull(rule.server.smsCode("13912345678"));
    }

    // result 1 hands the new password back, and it logs in
    @Test
    public void resetWithCodeThenLoginWithNewPassword() throws Exception {
        ForgetPasswordActivity activity = askCode(ServerRule.PHONE);
        ServerRule.await(() -> rule.server.smsCode(ServerRule.PHONE) != null);
        ((EditText) activity.findViewById(R.id.sms_code_et)).setText(rule.server.smsCode(ServerRule.PHONE));
        ((EditText) activity.findViewById(R.id.password_et)).setText("newpass1");
        activity.findViewById(R.id.ok_btn).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("newpass1", shadowOf(activity).getResultIntent().getStringExtra("pswd"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(ServerRule.PHONE);
        ((EditText) login.findViewById(R.id.password_et)).setText("newpass1");
        login.findViewById(R.id.login_btn).performClick();
        ServerRule.await(login::isFinishing);
    }
}
