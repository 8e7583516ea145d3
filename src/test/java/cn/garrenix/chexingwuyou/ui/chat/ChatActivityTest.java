package cn.garrenix.chexingwuyou.ui.chat;

import android.app.Activity;
import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        assertFalse(input.isEnabled());
        assertFalse(chat.findViewById(R.id.chat_send_tv).isEnabled());
        assertEquals("该咨询已结束", input.getHint().toString());
    }
}
