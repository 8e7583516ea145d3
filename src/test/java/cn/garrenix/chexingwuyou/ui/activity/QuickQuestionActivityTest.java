/*
 * Runs the quick-question flow across two accounts. The asker signs in with `rule.login()`, and an
 * answerer signs in with a serial and phone. `ask` walks the question page, the vehicle-record
 * chooser and the expert list. `take` signs in as the answerer, opens the question from the
 * invitations, optionally answers it in the chat, and then signs the asker back in. `counts`
 * gathers the `ChatMessagesNum` events the inbox fragments post, but only while
 * `inboxPagesPostTheServersCounts` has this test registered on EventBus. `host` places a fragment
 * in a bare activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.ChatMessagesNum;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.ui.fragment.InviteFragment;
import cn.garrenix.chexingwuyou.ui.fragment.MyAskFragment;
import cn.garrenix.chexingwuyou.ui.fragment.WaitChatFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickQuestionActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    static Activity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // `commitNow` runs the transaction before returning, so the fragment's views and its first
        // request exist when `host` returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    // Asks a free quick question through the question page and the expert list.
    private void ask(String text) throws Exception {
        final Activity question = Robolectric.buildActivity(QuickQuestionActivity.class).setup().get();
        ((TextView) question.findViewById(R.id.question_content_et)).setText(text);
        question.findViewById(R.id.next_step_tv).performClick();
        // The next step waits on a server reply before starting the next screen, so the test waits
        // for a started intent.
        ServerRule.await(() -> shadowOf(question).peekNextStartedActivity() != null);
        // The seeded account has vehicles: the record chooser comes first; the question skips it.
        Activity records = Robolectric.buildActivity(ChooseVehicleRecordActivity.class,
                shadowOf(question).getNextStartedActivity()).setup().get();
        records.findViewById(R.id.skip_tv).performClick();
        final Activity experts = Robolectric.buildActivity(ExpertListActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        // The three experts must load before the free-question box can be ticked.
        ServerRule.await(() -> ((ListView) experts.findViewById(R.id.expert_list_lv)).getCount() == 3);
        experts.findViewById(R.id.free_ask_question_cb).performClick();
        experts.findViewById(R.id.ask_question_tv).performClick();
        ServerRule.await(experts::isFinishing);
        // After asking, the expert list finishes and sends the user to the consultation tab.
        assertEquals("consultTabFragment", shadowOf(experts).getNextStartedActivity().getStringExtra("currentShowFragment"));
    }

    // The answerer opens the question from the invitations and answers in the chat (if answer).
    private void take(String serial, String phone, String answer) throws Exception {
        rule.login(serial, phone);
        // Clearing the map makes the wait below see only the count this invitation page posts.
        counts.clear();
        final Activity invites = host(new InviteFragment());
        ServerRule.await(() -> AnswererListActivityTest.withText(invites.getWindow().getDecorView(), "老王") != null);
        // When this test is not registered on EventBus, no count can arrive, so the wait ends at
        // once instead of blocking.
        ServerRule.await(() -> counts.containsKey("inviteChat") || !EventBus.getDefault().isRegistered(this));
        AnswererListActivityTest.clickRow(invites, "老王");
        final Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(invites).getNextStartedActivity()).setup().get();
        // Opening the chat creates exactly one chat row on the server.
        ServerRule.await(() -> rule.server.rows("chats").size() == 1);
        if (answer != null) {
            ((TextView) chat.findViewById(R.id.chat_input_et)).setText(answer);
            chat.findViewById(R.id.chat_send_tv).performClick();
            ServerRule.await(() -> ((ListView) chat.findViewById(R.id.chat_message_lv)).getCount() == 1);
        }
        // Signs the asker back in, because each caller continues as the asker.
        rule.login();
    }

    public final Map<String, String> counts = new HashMap<>();

    /**
     * EventBus delivers every posted `ChatMessagesNum` here while the test is registered, keyed by
     * chat type. A later event of the same type overwrites the earlier count.
     */
    @Subscribe
    public void onCount(ChatMessagesNum num) {
        counts.put(num.getChatType(), num.getNums());
    }

    @Test
    public void inboxPagesPostTheServersCounts() throws Exception {
        EventBus.getDefault().register(this);
        try {
            rule.login();
            ask("空调不制冷");
            take("E20160801001", "13985000001", null);
            // The answerer's invitation page reports the one question just asked.
            assertEquals("1", counts.get("inviteChat"));
            rule.login("E20160801001", "13985000001");
            host(new WaitChatFragment());
            ServerRule.await(() -> counts.containsKey("waitChat"));
            rule.login();
            host(new MyAskFragment());
            ServerRule.await(() -> counts.containsKey("myAsk"));
            assertEquals("1", counts.get("waitChat"));
            assertEquals("1", counts.get("myAsk"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void emptyQuestionIsRefused() {
        Activity question = Robolectric.buildActivity(QuickQuestionActivity.class).setup().get();
        rule.login();
        question.findViewById(R.id.next_step_tv).performClick();
        assertEquals("请输入提问内容", ServerRule.toast());
        assertNull(shadowOf(question).getNextStartedActivity());
    }

    @Test
    public void takenQuestionShowsInMyListWithItsChat() throws Exception {
        rule.login();
        ask("刹车异响怎么办");
        assertEquals("刹车异响怎么办", rule.server.rows("fastchats").get(0).getString("Title"));
        take("E20160801001", "13985000001", "先检查刹车片");
        JSONObject chat = rule.server.rows("chats").get(0);
        // The chat row is recorded as coming from the asker's phone, not the answerer's.
        assertEquals("13800138000", chat.getString("From"));

        final Activity mine = host(new MyAskFragment());
        ServerRule.await(() -> AnswererListActivityTest.withText(mine.getWindow().getDecorView(), "李师傅") != null);
        AnswererListActivityTest.clickRow(mine, "李师傅");
        final Activity talk = Robolectric.buildActivity(ChatActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ServerRule.await(() -> AnswererListActivityTest.withText(talk.getWindow().getDecorView(), "先检查刹车片") != null);
    }

    @Test
    public void secondOrderWhileConsultationOpenGetsCode3() throws Exception {
        rule.login();
        ask("事故理赔怎么走流程");
        take("E20160802002", "13985000002", "请描述事故经过");
        // Opens the info page of the answerer who already holds the open consultation, and starts
        // a paid order with them.
        Activity info = Robolectric.buildActivity(AnswererInfoActivity.class,
                FollowTest.answerer("E20160802002", "13985000002", "张律师", "15")).setup().get();
        info.findViewById(R.id.find_answerer_ll).performClick();
        final Activity pay = Robolectric.buildActivity(PayForAnswererActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.sure_payway).performClick();
        // The server refuses a second paid order while the consultation is open, and the screen
        // shows an AlertDialog for it. OK then leads to the existing chat.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(pay).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13985000002", chat.getStringExtra("userId"));
        // No order row names that answerer, so the refused payment created no order.
        for (JSONObject order : rule.server.rows("orders")) {
            assertFalse(order.getString("Detail").contains("E20160802002"));
        }
    }

    // picking a free answerer and asking opens the chat with that answerer, not a free question
    @Test
    public void pickedFreeAnswererOpensItsChat() throws Exception {
        rule.login();
        final Activity experts = Robolectric.buildActivity(ExpertListActivity.class).setup().get();
        ServerRule.await(() -> ((ListView) experts.findViewById(R.id.expert_list_lv)).getCount() == 3);
        // Lets the loaded rows finish laying out before the test searches them for the answerer's
        // name.
        ServerRule.settle();
        View row = AnswererListActivityTest.withText(experts.getWindow().getDecorView(), "李师傅");
        // `withText` finds the name's TextView. The loop climbs its parents until it reaches the
        // row view that holds that row's checkbox.
        while (row.findViewById(R.id.choose_answerer_cb) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.choose_answerer_cb).performClick();
        experts.findViewById(R.id.ask_question_tv).performClick();
        Intent chat = shadowOf(experts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the picked answerer's phone as the user id.
        assertEquals("13985000001", chat.getStringExtra("userId"));
    }
}
