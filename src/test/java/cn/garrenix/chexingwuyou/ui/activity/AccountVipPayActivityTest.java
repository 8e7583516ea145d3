/*
 * Robolectric test that choosing the six-month Alipay membership creates an order on the test
 * server but grants nothing. The payment fails in the test, so the test checks the single unpaid
 * member order, its amount and member type, that no screen opens and that VipJudge still reports
 * no membership.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.illegals.VipJudge;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountVipPayActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void sixMonthsCreatesUnpaidMemberOrderAndStaysNonMember() throws Exception {
        rule.login();
        AccountVipPayActivity activity = Robolectric.buildActivity(AccountVipPayActivity.class).setup().get();
        activity.findViewById(R.id.alipay_six_month_ll).performClick();
        // The wait needs both a toast and the payment-failure text, so it ends only once the
        // failed payment is reported.
        ServerRule.await(() -> ShadowToast.getLatestToast() != null && "支付失败".equals(ServerRule.toast()));
        List<JSONObject> orders = rule.server.rows("orders");
        // Everything but unpaid member orders is removed, leaving only the order this tap created.
        orders.removeIf(o -> !"member".equals(o.getString("Type")) || o.getIntValue("Status") != 0);
        assertEquals(1, orders.size());
        assertEquals("25", orders.get(0).getString("Amount"));
        assertEquals("pho6month", orders.get(0).getJSONArray("Detail").getJSONObject(0).getString("membertype"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty plate is passed because only the account's membership is being checked.
        assertEquals(false, VipJudge.vip(ServerRule.SERIAL, "", activity).get("isVip"));
    }
}
