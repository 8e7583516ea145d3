/*
 * Drives the row list of KfChatActivity with no ServerRule. A message is sent through the input
 * and send button, and received messages are handed straight to onMessage. content builds a row
 * through the adapter's getView and returns its tv_chatcontent; clicking that view starts whatever
 * the message's ext entry points to. received builds a RECEIVE text Message with at most one ext
 * key.
 */
package cn.garrenix.chexingwuyou.ui.kfchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.activity.KstsReplaceActivity;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KfChatActivityTest {
    private KfChatActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(KfChatActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.kf_chat_lv);
    }

    private TextView content(int i) {
        // getView with a null convertView asks for a new row, so a row need not be on screen to be
        // read or clicked.
        return (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_chatcontent);
    }

    private Message received(String text, String key, String value) {
        Message message = new Message(Message.Direct.RECEIVE, new EMTextMessageBody(text));
        // A null key gives a plain message with no ext entry.
        if (key != null) {
            message.ext().put(key, value);
        }
        // The list is read right after this call, with no looper idling in between.
        activity.onMessage(message);
        return message;
    }

    // a sent text shows as a row, and the unreachable helpdesk service shows as a network error;
    // a received one with ext_item 开四停四 opens the 4-on/4-off screen
    @Test
    public void sentRowFailsAsNetworkErrorAndItemLinkOpensKsts() {
        ((EditText) activity.findViewById(R.id.kf_chat_input)).setText("你好");
        activity.findViewById(R.id.kf_chat_send).performClick();
        // The failure toast still leaves the sent text as row 0, and the received message follows
        // as row 1.
        assertEquals("网络请求超时，请稍后重试", ServerRule.toast());
        received("开四停四查询", "ext_item", "开四停四");
        assertEquals("你好", content(0).getText().toString());
        content(1).performClick();
        assertEquals(KstsReplaceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // an ext_url opens the more-messages page, which loads that url; plain text opens nothing
    @Test
    public void urlLinkOpensMorePageAndPlainTextNothing() {
        // The url has spaces at both ends; the more page must load it trimmed.
        received("详情", "ext_url", " https://kf.example/more ");
        received("普通回复", null, null);
        // Row 1 is the plain reply; tapping it must start nothing.
        content(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        content(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatMessagesMoreActivity.class.getName(), intent.getComponent().getClassName());
        ChatMessagesMoreActivity more = Robolectric.buildActivity(ChatMessagesMoreActivity.class, intent).setup().get();
        WebView web = (WebView) more.findViewById(R.id.chat_messages_more_webview);
        assertEquals("https://kf.example/more", shadowOf(web).getLastLoadedUrl());
    }
}
