/*
 * Robolectric tests of the answerer list per category, opened from a tile on FindAnswererActivity.
 * withText and clickRow, also used by other tests, find a row by the nickname shown in it and tap
 * it. The tests check which answerers a category shows, that a free answerer's chat stores its
 * first message as the theme, and that a paid answerer leads to a payment screen that creates an
 * unpaid order and no chat.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswererListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    // The list of a category, opened from its tile as FindAnswererActivity does.
    private Activity category(int tile) throws Exception {
        Activity find = Robolectric.buildActivity(FindAnswererActivity.class).setup().get();
        find.findViewById(tile).performClick();
        // The list is built from the intent the tile started, so it gets the category extra as it
        // would in the app.
        Intent next = shadowOf(find).getNextStartedActivity();
        final Activity list = Robolectric.buildActivity(AnswererListActivity.class, next).setup().get();
        // The adapter is set only once the data arrives, so a non-null adapter marks the list as
        // loaded.
        ServerRule.await(() -> ((RecyclerView) list.findViewById(R.id.answerer_recyclerview)).getAdapter() != null);
        return list;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text;
     * contentEquals compares the CharSequence without converting it, and null means no match.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test comes first in the condition, so the cast runs only on a ViewGroup
        // and a leaf view skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Walks up from the nickname's TextView to the row container view_ll and clicks it; the
     * nickname must be on screen and inside a view_ll, or the walk fails.
     */
    static void clickRow(Activity list, String nickname) {
        View view = withText(list.getWindow().getDecorView(), nickname);
        while (view.getId() != R.id.view_ll) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void categoryListsItsAnswerersOnly() throws Exception {
        rule.login();
        Activity list = category(R.id.category_fg);
        // The fg tile passes the category "法规".
        assertEquals("法规", list.getIntent().getStringExtra("category"));
        assertNotNull(withText(list.getWindow().getDecorView(), "张律师"));
        // 李师傅 belongs to the gz category, so his absence shows the list is filtered to 法规.
        assertNull(withText(list.getWindow().getDecorView(), "李师傅"));
    }

    @Test
    public void freeAnswererChatOpensWithItsFirstMessageAsTheme() throws Exception {
        rule.login();
        Activity list = category(R.id.category_gz);
        clickRow(list, "李师傅");
        final Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) chat.findViewById(R.id.chat_input_et)).setText("发动机异响");
        chat.findViewById(R.id.chat_send_tv).performClick();
        // The sent message must appear as the chat's only entry before the server's chat rows are
        // checked.
        ServerRule.await(() -> ((ListView) chat.findViewById(R.id.chat_message_lv)).getCount() == 1);
        assertEquals(1, rule.server.rows("chats").size());
        assertEquals("13985000001", rule.server.rows("chats").get(0).getString("To"));
        // The first message of a new chat becomes its theme on the server.
        assertEquals("发动机异响", rule.server.rows("chats").get(0).getString("Theme"));
    }

    @Test
    public void paidAnswererNeedsAPaidOrder() throws Exception {
        rule.login();
        Activity list = category(R.id.category_fg);
        clickRow(list, "张律师");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PayForAnswererActivity.class.getName(), next.getComponent().getClassName());
        final Activity pay = Robolectric.buildActivity(PayForAnswererActivity.class, next).setup().get();
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.sure_payway).performClick();
        ServerRule.await(() -> "支付失败".equals(ServerRule.toast()));
        // The newest order is the last row, the one this payment attempt created.
        JSONObject order = rule.server.rows("orders").get(rule.server.rows("orders").size() - 1);
        assertEquals("exportcost", order.getString("Type"));
        assertEquals(0, order.getIntValue("Status"));
        // No chat and no next screen means an unpaid order does not open the conversation.
        assertEquals(0, rule.server.rows("chats").size());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
