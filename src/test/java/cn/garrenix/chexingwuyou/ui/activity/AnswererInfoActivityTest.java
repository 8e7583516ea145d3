/*
 * Robolectric test that asking a free answerer from the info screen needs a login. Before login
 * the tap shows a toast and starts LoginActivity; after login the same tap opens ChatActivity for
 * that answerer.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswererInfoActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void freeAnswererIsAskedAtOnceOnceLoggedIn() throws Exception {
        // The screen is opened with the intent FollowTest.answerer builds from the serial, phone,
        // nickname and "0" given here.
        Activity info = Robolectric.buildActivity(AnswererInfoActivity.class,
                FollowTest.answerer("E20160801001", "13985000001", "李师傅", "0")).setup().get();
        info.findViewById(R.id.find_answerer_ll).performClick();
        assertEquals("请先登录", ServerRule.toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        rule.login();
        info.findViewById(R.id.find_answerer_ll).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The chat targets the answerer by the phone value passed to FollowTest.answerer.
        assertEquals("13985000001", next.getStringExtra("userId"));
    }
}
