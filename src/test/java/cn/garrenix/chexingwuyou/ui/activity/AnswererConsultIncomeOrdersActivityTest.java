/*
 * Robolectric test that the answerer's consultation income list shows every paid order from
 * ServerRule.paidOrders, with its settlement state and amount. It reads rows through the adapter
 * once two are loaded.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static cn.garrenix.chexingwuyou.ui.activity.PayFineOrdersActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnswererConsultIncomeOrdersActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsEveryIncomeWithItsSettlement() throws Exception {
        rule.login();
        rule.paidOrders();
        AnswererConsultIncomeOrdersActivity activity = Robolectric.buildActivity(AnswererConsultIncomeOrdersActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.answerer_consult_income_orders_lv);
        // The list loads asynchronously, so the test waits for both seeded orders to appear.
        ServerRule.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("已结算", text(list.getAdapter().getView(0, null, list), R.id.pay_status_tv));
        assertEquals("未结算", text(list.getAdapter().getView(1, null, list), R.id.pay_status_tv));
        // The amount is shown with a currency sign and two decimals, as in "￥15.90".
        assertEquals("￥15.90", text(list.getAdapter().getView(1, null, list), R.id.money_tv));
    }
}
