/*
 * Tests the profile screen against seeded accounts on the rule's server. logIn goes through
 * LoginActivity's form to sign in one chosen account; rule.login() is used where any logged-in
 * session will do. The tests take accounts row 1 to be the account behind 15985100000 and row 0 to
 * be the one rule.login() signs in. They cover a refused nickname, the album, crop and upload path
 * for the avatar, and a second account seeing only its own profile after a logout.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserMessagesActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * fills in and submits the login form. It returns once the login screen is finishing, which
     * the tests treat as a completed login.
     */
    private static void logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        ServerRule.await(login::isFinishing);
    }

    // the second seeded account logs in and asks for the first one's nickname
    @Test
    public void takenNicknameIsRefused() throws Exception {
        logIn("15985100000", "abc123");

        UserMessagesActivity activity = Robolectric.buildActivity(UserMessagesActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_nickname)).setText("老王");
        activity.findViewById(R.id.save_user_message_tv).performClick();
        ServerRule.await(() -> "该昵称已被注册".equals(ServerRule.toast()));
        assertFalse(activity.isFinishing());
        // the refused save must leave the second account's stored nickname empty.
        assertEquals("", rule.server.rows("accounts").get(1).getString("Nickname"));
    }

    // album, then crop, then the round picture goes up and its address is kept
    @Test
    public void avatarUploadSetsTheAvatar() throws Exception {
        rule.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserMessagesActivity activity = Robolectric.buildActivity(UserMessagesActivity.class).setup().get();
        activity.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // the album request is answered with a content URI. After that the screen is expected to
        // start a crop request, which comes next from the same shadow.
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // the crop result carries the bitmap in the data extra, which is what the screen uploads.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // the expected address contains ServerRule.SERIAL, so it has to match how the rule's
        // server names uploaded avatars.
        String url = "http://static.example/avatar/" + ServerRule.SERIAL + ".png";
        // the avatar preference taking this address shows the upload response was stored locally.
        // The server's accounts row must then carry the same address under info.Avatar.
        ServerRule.await(() -> url.equals(PreferencesUtils.getInstance().getString(activity, "avatar")));
        assertEquals(url, rule.server.rows("accounts").get(0).getJSONObject("info").getString("Avatar"));
    }

    // after the first account logs out in the settings, the second (a woman with no nickname or
    // avatar) sees neither of the first one's, and saving a nickname keeps her 女
    @Test
    public void nextAccountSeesItsOwnProfileAndKeepsItsGender() throws Exception {
        // signs in as the first account through the form, then exits through settings and confirms
        // the dialog, so the second login starts from a cleared session.
        logIn(ServerRule.PHONE, "123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_dialog_confirm_sure).performClick();
        logIn("15985100000", "abc123");

        UserMessagesActivity activity = Robolectric.buildActivity(UserMessagesActivity.class).setup().get();
        EditText nickname = (EditText) activity.findViewById(R.id.user_nickname);
        assertEquals("", nickname.getText().toString());
        // an empty avatar preference shows the first account's stored avatar did not carry over.
        assertEquals("", PreferencesUtils.getInstance().getString(activity, "avatar"));
        assertEquals("女", ((TextView) activity.findViewById(R.id.user_sex)).getText().toString());
        nickname.setText("小陈");
        activity.findViewById(R.id.save_user_message_tv).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("小陈", rule.server.rows("accounts").get(1).getString("Nickname"));
        // the second account's Gender stays "0", the value this test pairs with 女, so saving a
        // nickname must not reset it.
        assertEquals("0", rule.server.rows("accounts").get(1).getString("Gender"));
    }
}
