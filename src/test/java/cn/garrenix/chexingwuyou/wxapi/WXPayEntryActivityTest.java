/*
 * Checks WXPayEntryActivity's handling of a successful WeChat payment answer, which paid builds
 * with errCode 0 and delivers through onResp. What follows depends on the PreferencesUtils keys
 * set before the answer. A fine payment must open PayFineOrdersActivity, finish, and leave payType
 * and order_type empty. A paid question with an answerer and an empty orderid must end in the
 * submission failure toast.
 */
package cn.garrenix.chexingwuyou.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.activity.PayFineOrdersActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    // The screen gets the answer the WeChat app would hand over after a paid order.
    private static WXPayEntryActivity paid() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // onResp is called directly, bypassing the SDK's intent handling.
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void paidFineOpensFineOrdersAndClearsStoredKeys() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils prefs = PreferencesUtils.getInstance();
        // left by an earlier violation paid with Alipay, which never comes here
        prefs.putString(context, "order_type", "illegal_pay");
        prefs.putString(context, "payType", "fineJdsbh");
        WXPayEntryActivity activity = paid();
        assertEquals(PayFineOrdersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // With x as the fallback, an empty result shows each key now holds an empty string rather
        // than its old value.
        assertEquals("", prefs.getString(context, "payType", "x"));
        assertEquals("", prefs.getString(context, "order_type", "x"));
    }

    @Test
    public void rejectedPaidQuestionIsReported() throws Exception {
        // Sign-in precedes the question submission that follows the payment.
        rule.login();
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils prefs = PreferencesUtils.getInstance();
        prefs.putString(context, "payType", "payForAnswerer");
        // an answerer who charges; the stand-in has no paid order for this question
        prefs.putString(context, "answererID", "13985000002");
        prefs.putString(context, "orderid", "");
        paid();
        // settle runs before the toast is read, since paid() can return while the submission is
        // still pending.
        ServerRule.settle();
        assertEquals("提交问题失败", ServerRule.toast());
    }
}
