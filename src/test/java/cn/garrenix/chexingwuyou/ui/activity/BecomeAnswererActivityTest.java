/*
 * Robolectric tests of applying to become an answerer. apply fills in the form with a fixed
 * nickname, category and description and a given price, then submits it. The tests check the
 * minimum-price and invalid-price messages, and that a valid application writes the answerer row
 * and updates the account row on the test server.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.PickerItem;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BecomeAnswererActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Linear scan of a server table for the row whose Serial matches; returns null when none does,
     * which the wait relies on.
     */
    private static JSONObject row(ServerRule rule, String table, String serial) {
        for (JSONObject row : rule.server.rows(table)) {
            if (serial.equals(row.getString("Serial"))) {
                return row;
            }
        }
        return null;
    }

    // Fills in the application with this price and sends it.
    private static BecomeAnswererActivity apply(String price) {
        BecomeAnswererActivity become = Robolectric.buildActivity(BecomeAnswererActivity.class).setup().get();
        ((TextView) become.findViewById(R.id.user_nickname)).setText("王师傅");
        // The category is given to onSelected directly, skipping the picker screen.
        become.onSelected(Collections.singletonList(new PickerItem("保养")));
        ((TextView) become.findViewById(R.id.answerer_description)).setText("小车保养");
        ((TextView) become.findViewById(R.id.answerer_setting_money)).setText(price);
        become.findViewById(R.id.become_answerer).performClick();
        return become;
    }

    @Test
    public void becomingAnAnswererSendsProfileAndApplication() throws Exception {
        rule.login();
        BecomeAnswererActivity become = apply("1");
        // A price of 1 is below the minimum of 2, so the form stays open for the retry below.
        assertEquals("服务价格不能低于2元", ServerRule.toast());

        ((TextView) become.findViewById(R.id.answerer_setting_money)).setText("8");
        become.findViewById(R.id.become_answerer).performClick();
        // The application is sent asynchronously, so the test waits for the answerer row to exist.
        ServerRule.await(() -> row(rule, "accountextend", ServerRule.SERIAL) != null);
        JSONObject answerer = row(rule, "accountextend", ServerRule.SERIAL);
        assertEquals(1, answerer.getIntValue("IsExpert"));
        assertEquals("8", answerer.getString("ChargeStandard"));
        // Selected categories are stored as a JSON text field, so the check looks for the quoted
        // name.
        assertTrue(answerer.getString("ExcelField").contains("\"保养\""));
        assertEquals("王师傅", row(rule, "accounts", ServerRule.SERIAL).getString("Nickname"));
        // the new answerer is shown with the account's name and avatar
        assertEquals("王师傅", answerer.getString("NickName"));
        assertEquals(row(rule, "accounts", ServerRule.SERIAL).getJSONObject("info").getString("Avatar"), answerer.getString("Avatar"));
    }

    // a price too large for an int is refused with a message instead of crashing the screen
    @Test
    public void aHugePriceIsRefused() throws Exception {
        rule.login();
        // 10000000000 exceeds Integer.MAX_VALUE (2147483647), so turning it into an int fails and
        // must end in a message.
        apply("10000000000");
        assertEquals("请输入正确的服务价格", ServerRule.toast());
    }
}
