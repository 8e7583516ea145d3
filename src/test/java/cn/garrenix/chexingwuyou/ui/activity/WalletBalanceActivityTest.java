/*
 * Checks how paid orders become the wallet balance. A shared helper opens the wallet, waits for
 * its balance text, follows the balance row to the balance screen and waits for the same figure
 * there. One test reads the unsettled and settled totals and follows the settled-orders link to
 * that list. The other adds a second unsettled order to the server's table to check that summing
 * two amounts keeps the last cent. Both tests log in and store paid orders through ServerRule
 * before any screen opens.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static cn.garrenix.chexingwuyou.ui.activity.PayFineOrdersActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletBalanceActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    // The wallet shows the balance, and its balance row opens the balance screen, which shows it too.
    private static WalletBalanceActivity balanceFromWallet(String expected) throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView walletBalance = wallet.findViewById(R.id.balance_value_tv);
        // Whole strings are compared, so a figure with one decimal or without the ￥ sign keeps the
        // wait going instead of passing.
        ServerRule.await(() -> expected.equals(walletBalance.getText().toString()));
        wallet.findViewById(R.id.balance_ll).performClick();
        // The balance screen is built from the intent the wallet started, so whatever the wallet
        // puts in that intent reaches it as in the app.
        WalletBalanceActivity activity = Robolectric.buildActivity(WalletBalanceActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        TextView balance = activity.findViewById(R.id.balance_value_tv);
        ServerRule.await(() -> expected.equals(balance.getText().toString()));
        return activity;
    }

    @Test
    public void balanceIsUnsettledIncomeAndSettledOrdersListApart() throws Exception {
        rule.login();
        rule.paidOrders();
        // 20 unsettled: 80% less 0.6% of it, each cut to cents, then the sum, shown with two decimals; 10 settled likewise
        WalletBalanceActivity activity = balanceFromWallet("￥15.90");
        assertEquals("￥15.90", ((TextView) activity.findViewById(R.id.no_settle_accounts_income_tv)).getText().toString());
        // One unsettled order, so the unsettled consultation count reads 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.no_consult_person_num_tv)).getText().toString());
        assertEquals("￥7.95", ((TextView) activity.findViewById(R.id.done_settle_accounts_income_tv)).getText().toString());
        // The settled-orders link is followed through the intent it starts, and that screen loads
        // its list from the server.
        activity.findViewById(R.id.all_done_settle_accounts_orders_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        DoneSettleAccountsOrdersActivity done = Robolectric.buildActivity(DoneSettleAccountsOrdersActivity.class, next).setup().get();
        ListView list = done.findViewById(R.id.answerer_consult_income_orders_lv);
        ServerRule.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("201710081400000004", text(row, R.id.order_tv));
        // The row's money is the settled income after the cut, not the raw order amount, and it
        // equals the settled total because the list has one row.
        assertEquals("￥7.95", text(row, R.id.money_tv));
        assertEquals("已结算", text(row, R.id.pay_status_tv));
    }

    // 20 and 12 unsettled: 15.90 + 9.54 adds up in binary just under 25.44, and the cent stays
    @Test
    public void balanceKeepsLastCent() throws Exception {
        rule.login();
        rule.paidOrders();
        // Uses the stored order 201710201100000005 as a template: renaming it and setting Amount
        // to 12 adds a second unsettled order beside the one of 20.
        for (JSONObject order : rule.server.rows("orders")) {
            if ("201710201100000005".equals(order.getString("Orderid"))) {
                order.put("Orderid", "201710211100000006");
                order.put("Amount", "12");
                rule.server.add("orders", order);
            }
        }
        // Both the wallet and the balance screen must show 25.44, since the helper waits on each.
        balanceFromWallet("￥25.44");
    }
}
