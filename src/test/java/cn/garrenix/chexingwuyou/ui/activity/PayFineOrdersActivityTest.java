/*
 * Checks that the fine-order list shows only fine orders that are paid or refunded, from the
 * orders that `rule.paidOrders()` adds, with the paid one first. Each row's fields are read
 * through `text`, which returns a TextView's current text as a String.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayFineOrdersActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPaidThenRefundedFineOrdersOnly() throws Exception {
        rule.login();
        rule.paidOrders();
        PayFineOrdersActivity activity = Robolectric.buildActivity(PayFineOrdersActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.pay_fine_orders_lv);
        // The list fills after a server reply, so the test waits until exactly two rows are
        // present, no more.
        ServerRule.await(() -> list.getAdapter().getCount() == 2);
        View paid = list.getAdapter().getView(0, null, list);
        assertEquals("201709101020000001", text(paid, R.id.order_tv));
        assertEquals("支付时间：", text(paid, R.id.time_desc_tv));
        // A paid row labels its time as payment time and hides the remark. The refunded row
        // switches the label to refund time and shows the refund reason.
        assertEquals(View.GONE, paid.findViewById(R.id.remark_ll).getVisibility());
        View refunded = list.getAdapter().getView(1, null, list);
        assertEquals("退款时间：", text(refunded, R.id.time_desc_tv));
        assertEquals("2017-09-15  09:00:00", text(refunded, R.id.time_tv));
        assertEquals("微信", text(refunded, R.id.pay_type_tv));
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.remark_ll).getVisibility());
        assertEquals("决定书编号有误，已原路退款", text(refunded, R.id.remark_tv));
    }
}
