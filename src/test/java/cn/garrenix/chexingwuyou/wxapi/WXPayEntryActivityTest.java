package cn.garrenix.chexingwuyou.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import cn.garrenix.chexingwuyou.ui.activity.PayFineOrdersActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void paidFineOpensFineOrdersAndClearsStoredKeys() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils prefs = PreferencesUtils.getInstance();
        // left by an earlier violation paid with Alipay, which never comes here
        prefs.putString(context, "order_type", "illegal_pay");
        prefs.putString(context, "payType", "fineJdsbh");
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // the answer the WeChat app would hand over after a paid order
        PayResp resp = new PayResp();
        resp.errCode = 0;
        activity.onResp(resp);
        assertEquals(PayFineOrdersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("", prefs.getString(context, "payType", "x"));
        assertEquals("", prefs.getString(context, "order_type", "x"));
    }
}
