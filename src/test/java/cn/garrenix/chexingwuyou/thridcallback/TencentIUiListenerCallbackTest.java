/*
 * Robolectric test of the QQ login path: TencentIUiListenerCallback receives the login response,
 * and an openid with no phone leads to PhoneBindActivity. There the phone is bound with the SMS
 * code the test server issued, which logs the account in and saves the login state to preferences.
 */
package cn.garrenix.chexingwuyou.thridcallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.activity.PhoneBindActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TencentIUiListenerCallbackTest {

    private static final String PHONE = "13912345678";

    @Rule
    public ServerRule rule = new ServerRule();

    // an openid with no phone goes to PhoneBindActivity; binding a phone with its SMS code logs in
    @Test
    public void unboundOpenidBindsAPhoneAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first constructor argument is null; only the LoginActivity and the JSON with the
        // openid and token drive this path.
        new TencentIUiListenerCallback(null, login).onComplete("{\"openid\":\"QQNEW01\",\"access_token\":\"t\"}");
        ServerRule.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("QQ", next.getStringExtra("bindFlag"));

        // PhoneBindActivity is built from the recorded intent, so it gets the bindFlag and any
        // other extras the callback set.
        PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.phone_et)).setText(PHONE);
        bind.findViewById(R.id.get_sms_code_tv).performClick();
        // The code is sent asynchronously, so the test waits until the server holds one for this
        // phone and then types that code.
        ServerRule.await(() -> rule.server.smsCode(PHONE) != null);
        ((EditText) bind.findViewById(R.id.sms_code_et)).setText(rule.server.smsCode(PHONE));
        bind.findViewById(R.id.at_once_bind_phone_btn).performClick();
        ServerRule.await(bind::isFinishing);
        PreferencesUtils preferences = PreferencesUtils.getInstance();
        assertTrue(preferences.getBoolean(bind, "isLogin", false));
        assertEquals(PHONE, preferences.getString(bind, "User"));
        String serial = preferences.getString(bind, "Serial");
        // The saved access_token must equal the token the server issued for the serial saved in
        // preferences, which ties the login to that account.
        assertEquals(rule.server.token(serial), preferences.getString(bind, "access_token"));
    }
}
