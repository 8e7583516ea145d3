/*
 * Checks the member-orders screen against the test server that ServerRule runs. With paid orders
 * stored, the list ends up with a single row, and the test reads that row's order number, amount
 * and payment type. With a stored token the server will refuse, the screen shows a re-login dialog
 * whose positive button starts LoginActivity. Each test logs in before the activity is built, so
 * the session is already stored when the screen first asks the server.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipOrdersActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsMemberOrdersOnly() throws Exception {
        rule.login();
        rule.paidOrders();
        VipOrdersActivity activity = Robolectric.buildActivity(VipOrdersActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.vip_orders_lv);
        // The list is filled from a network reply, so the count is polled until rows appear rather
        // than read right after setup.
        ServerRule.await(() -> list.getAdapter().getCount() > 0);
        // Exactly one row is expected, so any other paid order stored by paidOrders must be left
        // out of this list.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("201709010900000003", PayFineOrdersActivityTest.text(row, R.id.order_tv));
        assertEquals("￥45", PayFineOrdersActivityTest.text(row, R.id.money_tv));
        assertEquals("支付宝", PayFineOrdersActivityTest.text(row, R.id.pay_type_tv));
    }

    @Test
    public void sessionEndedOffersLogin() throws Exception {
        rule.login();
        // Overwrites the token only after login, so the request carries a value the server does
        // not accept and the session-ended dialog follows.
        PreferencesUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "access_token", "ended");
        VipOrdersActivity activity = Robolectric.buildActivity(VipOrdersActivity.class).setup().get();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账号在其它地方登录或登录已超时，请重新登录",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The main looper is idled after the click so work posted behind the button runs before
        // the next started activity is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
