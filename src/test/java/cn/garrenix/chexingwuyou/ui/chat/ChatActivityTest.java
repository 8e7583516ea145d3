/*
 * Checks the chat screen and the answerer's waiting list. chat() opens a consultation for a user
 * id, and waiting() hosts WaitChatFragment in a bare activity. row() finds the TextView showing a
 * text and climbs to its view_ll row; answer() taps that row, opens the chat it starts, sends a
 * text and waits for the message count. The main test seeds two consultations through the server
 * API, both taken by one answerer. It then checks that each chat gets only its own answer and that
 * a recreated screen keeps it.
 */
package cn.garrenix.chexingwuyou.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.fragment.WaitChatFragment;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private Activity chat() {
        return Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("userId", "13985000001")).setup().get();
    }

    @Test
    public void unreachableServerShowsTheTimeoutToast() throws Exception {
        rule.login();
        // The api.server property is set to port 1 on the loopback address, where nothing listens,
        // so the request fails and the timeout toast is expected.
        System.setProperty("api.server", "http://127.0.0.1:1");
        chat();
        ServerRule.await(() -> "网络请求超时，请稍后重试".equals(ServerRule.toast()));
    }

    @Test
    public void closedConsultationTakesNoInput() {
        rule.login();
        // As the consult lists' adapters mark an ended consultation before opening it.
        PreferencesUtils.getInstance().putBoolean(RuntimeEnvironment.getApplication(), "chatIsClose", true);
        Activity chat = chat();
        TextView input = chat.findViewById(R.id.chat_input_et);
        // A closed consultation disables both the input and the send button, and shows the reason
        // as the hint.
        assertFalse(input.isEnabled());
        assertFalse(chat.findViewById(R.id.chat_send_tv).isEnabled());
        assertEquals("该咨询已结束", input.getHint().toString());
    }

    // the answerer's waiting list
    private static Activity waiting() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WaitChatFragment()).commitNow();
        return activity;
    }

    // the list row showing this text
    private static View row(View view, String text) {
        // contentEquals compares the shown CharSequence with the text as is, so only an exact
        // match counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs from the matched text to its enclosing row, the view whose id is view_ll.
            while (view.getId() != R.id.view_ll) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Searches children depth-first and returns the first match, or null when none matches;
        // the await loops poll on that null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String status(Activity list, String theme) {
        return ((TextView) row(list.getWindow().getDecorView(), theme).findViewById(R.id.chat_status)).getText().toString();
    }

    private static Activity answer(Activity list, String theme, String text, int shown) throws Exception {
        row(list.getWindow().getDecorView(), theme).performClick();
        // The chat opens from the intent the row click started, so it gets the consultation that
        // row stands for.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Lets the chat's first load finish before typing, so that load cannot overwrite the sent
        // message.
        ServerRule.settle();
        ((TextView) chat.findViewById(R.id.chat_input_et)).setText(text);
        chat.findViewById(R.id.chat_send_tv).performClick();
        // shown is the message count after the send; these tests pass 1, the answer being the
        // chat's only message.
        ServerRule.await(() -> ((ListView) chat.findViewById(R.id.chat_message_lv)).getCount() == shown);
        return chat;
    }

    // One asker's two quick questions taken by one answerer: each 待回复 row opens its own
    // consultation, which alone gets the answer and stops waiting.
    @Test
    public void twoConsultationsBetweenTheSameTwoKeepTheirOwn() throws Exception {
        String answerer = "E20160801001";
        // Two questions from the same asker. The next two calls take them for the answerer by
        // fastchatid 1 and 2.
        rule.post("/v2/fastchat/add", ServerRule.SERIAL, "theme", "空调不制冷", "title", "空调不制冷");
        rule.post("/v2/fastchat/add", ServerRule.SERIAL, "theme", "刹车异响", "title", "刹车异响");
        rule.post("/v2/chat/add", answerer, "fastchatid", "1");
        rule.post("/v2/chat/add", answerer, "fastchatid", "2");
        // Logging in as the answerer only now makes the waiting list the answerer's.
        rule.login(answerer, "13985000001");
        Activity list = waiting();
        ServerRule.await(() -> row(list.getWindow().getDecorView(), "空调不制冷") != null);
        answer(list, "空调不制冷", "请检查冷媒", 1);
        // A fresh list is built after each answer so the row statuses are read anew from the
        // server.
        Activity again = waiting();
        ServerRule.await(() -> row(again.getWindow().getDecorView(), "刹车异响") != null);
        assertEquals("回复中", status(again, "空调不制冷"));
        assertEquals("待回复", status(again, "刹车异响"));
        // The second chat holds only its own answer, not the first chat's.
        assertEquals("先检查刹车片", content(answer(again, "刹车异响", "先检查刹车片", 1)));
        // the first one's 回复中 row opens it again, and the recreated screen keeps it
        Activity replying = waiting();
        ServerRule.await(() -> row(replying.getWindow().getDecorView(), "空调不制冷") != null);
        row(replying.getWindow().getDecorView(), "空调不制冷").performClick();
        // The controller is kept so the same chat can be recreated below.
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, shadowOf(replying).getNextStartedActivity()).setup();
        ServerRule.settle();
        assertEquals("请检查冷媒", content(first.get()));
        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // message must be loaded again into the new instance.
        first.recreate();
        ServerRule.settle();
        assertEquals("请检查冷媒", content(first.get()));
    }

    // the chat's only message
    private static String content(Activity chat) {
        ListView messages = (ListView) chat.findViewById(R.id.chat_message_lv);
        assertEquals(1, messages.getCount());
        // Items are fastjson JSONObjects, and the text sits in the Content field.
        return ((JSONObject) messages.getItemAtPosition(0)).getString("Content");
    }
}
