/*
 * Checks that the answerer-orders screen lists only orders paid to answerers. It checks the
 * default account first, whose paid orders are of other kinds, then a second seeded account. Row
 * fields are read with PayFineOrdersActivityTest.text because the rows use the same layout ids as
 * the pay-fine order list.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.widget.ListView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static cn.garrenix.chexingwuyou.ui.activity.PayFineOrdersActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FindAnswerOrdersActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsOnlyPaidAnswererOrders() throws Exception {
        rule.login();
        rule.paidOrders();
        FindAnswerOrdersActivity mine = Robolectric.buildActivity(FindAnswerOrdersActivity.class).setup().get();
        // Its own orders are fines and a membership: the list stays empty once both loads end.
        ServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) mine.findViewById(R.id.pay_fine_orders_lv)).getCount());

        // The seeded account who has paid two answerers signs in at the server.
        new OkHttpClient().newCall(new Request.Builder().url(rule.server.url() + "/v2/account/login")
                .post(new FormBody.Builder().add("account", "15985100000").add("password", "abc123").build())
                .build()).execute().close();
        // The direct call above only opens the session at the server. This switches the app's own
        // stored session to that account's serial and phone, so the screen asks for its orders.
        rule.login("U20170512002", "15985100000");
        FindAnswerOrdersActivity theirs = Robolectric.buildActivity(FindAnswerOrdersActivity.class).setup().get();
        ListView list = theirs.findViewById(R.id.pay_fine_orders_lv);
        // Waiting on the adapter count lets the test go on as soon as both rows are in, without
        // depending on the dialog.
        ServerRule.await(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row on each call, so each field read
        // builds its own view of the first order.
        assertEquals("201710081400000004", text(list.getAdapter().getView(0, null, list), R.id.order_tv));
        assertEquals("支付时间：", text(list.getAdapter().getView(0, null, list), R.id.time_desc_tv));
        assertEquals("微信", text(list.getAdapter().getView(0, null, list), R.id.pay_type_tv));
    }
}
