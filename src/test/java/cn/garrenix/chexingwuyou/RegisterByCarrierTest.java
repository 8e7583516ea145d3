/*
 * Registration starts at RegisterFirstActivity, which checks the phone number's carrier and passes
 * a mobile_type on to RegisterAllActivity, where a plate is entered and confirmed. first returns
 * the intent the first screen starts, or null when the phone is refused; submit builds the second
 * screen from that intent, types the plate and clicks the button. The registrations rows read
 * through rule.server show that a plate is stored once.
 */
package cn.garrenix.chexingwuyou;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterByCarrierTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Returns null when the phone is refused and nothing is started.
     */
    private Intent first(String phone) {
        RegisterFirstActivity activity = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.register_first_phone)).setText(phone);
        activity.findViewById(R.id.navigation_bar_prev_item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Leaves the activity open so the caller can confirm its dialog.
     */
    private RegisterAllActivity submit(Intent intent, String plate) {
        RegisterAllActivity activity = Robolectric.buildActivity(RegisterAllActivity.class, intent).setup().get();
        activity.plateNumberView.setText(plate);
        activity.findViewById(R.id.register_yddx_btn).performClick();
        return activity;
    }

    @Test
    public void phoneOfNoCarrierIsRefused() {
        // 12012345678 matches no carrier, so no intent is started and a toast asks for a proper
        // number.
        assertNull(first("12012345678"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vehicleIsRegisteredOnceAfterConfirming() throws Exception {
        Intent intent = first("13912345678");
        // 13912345678 is passed on with mobile_type 1.
        assertEquals(1, intent.getIntExtra("mobile_type", 0));

        // A plate this short is refused with a toast before any confirm dialog shows.
        submit(intent, "贵A12");
        assertEquals("号牌号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A lower-case letter is accepted; the row check below shows it stored upper-cased.
        RegisterAllActivity activity = submit(intent, "贵a54321");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(activity::isFinishing);
        JSONObject row = rule.server.rows("registrations").get(0);
        // Joining the four columns checks phone, mobileType 1, hpzl 02 and the upper-cased plate
        // in one assertion.
        assertEquals("13912345678/1/02/贵A54321", row.getString("phone") + "/" + row.getString("mobileType") + "/"
                + row.getString("hpzl") + "/" + row.getString("hphm"));

        // Registering the same plate again gives a toast, leaves the screen open and adds no row.
        RegisterAllActivity again = submit(intent, "贵A54321");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> "已经注册过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
        assertEquals(1, rule.server.rows("registrations").size());
    }
}
