/*
 * Tests the registration screen against the server that ServerRule provides. askCode fills in the
 * phone number, asks for a code and returns the started activity. register then fills in the code
 * and the password and taps register. Each test then reads the screen, the login screen or the
 * server's accounts rows. register has to follow askCode, because it works on the returned
 * activity and uses the code the server now holds for PHONE.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * the one number every test registers with; registered() looks for it in the server's accounts
     * rows.
     */
    private static final String PHONE = "13912345678";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * builds a new RegisterActivity on each call, so in the login test the screen under test is
     * this one and not one built from LoginActivity's recorded intent.
     */
    private RegisterActivity askCode() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_et)).setText(PHONE);
        activity.findViewById(R.id.get_sms_code_tv).performClick();
        // the awaited condition is that the server holds a code for PHONE and the link has stopped
        // being clickable, so callers can read the code at once.
        ServerRule.await(() -> rule.server.smsCode(PHONE) != null && !activity.findViewById(R.id.get_sms_code_tv).isClickable());
        return activity;
    }

    private void register(RegisterActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.sms_code_et)).setText(code);
        ((EditText) activity.findViewById(R.id.password_et)).setText("pass1234");
        activity.findViewById(R.id.register_btn).performClick();
    }

    // the code link stays locked for 60 seconds, counting down, then comes back
    @Test
    public void smsCodeLocksTheLinkForSixtySeconds() throws Exception {
        TextView link = askCode().findViewById(R.id.get_sms_code_tv);
        assertTrue(link.getText().toString().endsWith("秒后重新获取"));
        // 58 seconds of main-looper time stays inside the 60-second lock. The next 3 bring it to
        // 61, past the end, so the link is expected clickable only after the second idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(link.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(link.isClickable());
        assertEquals("获取验证码", link.getText().toString());
    }

    // LoginActivity opens the screen for a result and fills in what it hands back
    @Test
    public void registeringHandsPhoneAndPasswordToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        // the recorded intent is kept so that the result can later be delivered back against it.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        RegisterActivity activity = askCode();
        register(activity, rule.server.smsCode(PHONE));
        ServerRule.await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        // gives LoginActivity the register screen's result code and intent, as the platform would
        // on return; that is what fills its phone and password fields.
        shadowOf(login).receiveResult(started.intent, shadowOf(activity).getResultCode(), result);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.phone_et)).getText().toString());
        assertEquals("pass1234", ((EditText) login.findViewById(R.id.password_et)).getText().toString());
        assertTrue(registered());
    }

    @Test
    public void wrongCodeShowsErrorAndStays() throws Exception {
        RegisterActivity activity = askCode();
        // picks a code sure to differ from the issued one: 000000, unless that is the real code,
        // in which case 111111.
        register(activity, "000000".equals(rule.server.smsCode(PHONE)) ? "111111" : "000000");
        ServerRule.await(() -> "短信验证码错误".equals(ServerRule.toast()));
        assertFalse(activity.isFinishing());
        assertFalse(registered());
    }

    /**
     * true when any accounts row has PHONE in its Phone field, that is, when the registration
     * reached the server.
     */
    private boolean registered() {
        return rule.server.rows("accounts").stream().anyMatch(account -> PHONE.equals(account.getString("Phone")));
    }
}
