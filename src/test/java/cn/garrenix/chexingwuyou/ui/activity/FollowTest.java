/*
 * Follows an answerer from both sides. The logged-in user taps follow twice on an answerer's info
 * page. The test then checks the user's followed list and, logged in as that answerer, the
 * followers tab. The server's follows table is the shared state: it must hold one row after the
 * two taps. Clearing it and then pausing and resuming the answerer's screen must empty the
 * followers list.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    @Rule
    public ServerRule rule = new ServerRule();

    // As MineAttentionAnswererAdapter and AnswererSearchAdapter open an answerer's page.
    static Intent answerer(String serial, String phone, String nickname, String charge) {
        // Built on the application context because no activity exists yet. The excelField extra is
        // a JSON array of objects with a content key.
        return new Intent(RuntimeEnvironment.getApplication(), AnswererInfoActivity.class)
                .putExtra("avatar", "").putExtra("nickname", nickname).putExtra("desc", "")
                .putExtra("excelField", "[{\"content\":\"保养\"}]").putExtra("chargeStandard", charge)
                .putExtra("askNum", "1").putExtra("goodPercent", "99").putExtra("phone", phone)
                .putExtra("serial", serial).putExtra("openid", "");
    }

    @Test
    public void followingShowsOnBothSidesOnce() throws Exception {
        rule.login();
        final Activity info = Robolectric.buildActivity(AnswererInfoActivity.class,
                answerer("E20160801001", "13985000001", "李师傅", "0")).setup().get();
        // Waits for the not-followed label before tapping, so the first tap starts from a known
        // state.
        ServerRule.await(() -> "关注".contentEquals(((TextView) info.findViewById(R.id.attention_tv)).getText()));
        for (int i = 0; i < 2; i++) {
            // Resetting the toast shadow means each await sees only the toast from this tap. The
            // repeated follow must still report success while the table gains no second row.
            ShadowToast.reset();
            info.findViewById(R.id.attention_ll).performClick();
            ServerRule.await(() -> "关注成功".equals(ServerRule.toast()));
        }
        assertEquals(1, rule.server.rows("follows").size());

        final Activity mine = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        ServerRule.await(() -> ((ListView) mine.findViewById(R.id.mine_attention_lv)).getCount() == 1);
        ListView follows = (ListView) mine.findViewById(R.id.mine_attention_lv);
        assertEquals("李师傅", ((TextView) follows.getAdapter().getView(0, null, follows)
                .findViewById(R.id.answerer_name_tv)).getText().toString());

        // Switching the session to the followed answerer's serial and phone lets the same server
        // report who follows them.
        rule.login("E20160801001", "13985000001");
        ActivityController<AttentionActivity> controller = Robolectric.buildActivity(AttentionActivity.class).setup();
        final Activity theirs = controller.get();
        theirs.findViewById(R.id.attention_me_rb).performClick();
        // The followers list is looked up after the tab is chosen and may not exist yet, so the
        // null check comes before the cast.
        ServerRule.await(() -> theirs.findViewById(R.id.attention_mine_person_lv) != null
                && ((ListView) theirs.findViewById(R.id.attention_mine_person_lv)).getCount() == 1);
        ListView followers = (ListView) theirs.findViewById(R.id.attention_mine_person_lv);
        View follower = followers.getAdapter().getView(0, null, followers);
        assertEquals("老王", ((TextView) follower.findViewById(R.id.attention_mine_person_name_tv)).getText().toString());
        // the follower's newest bound vehicle
        assertEquals("大众 速腾 1.6L 2016年生产", ((TextView) follower.findViewById(R.id.first_vehicle_record_tv)).getText().toString());

        // once the follower has gone, coming back to the page empties the list
        rule.server.clear("follows");
        // Pausing and resuming the same controller, instead of building a new screen, checks that
        // the list reloads on resume.
        controller.pause().resume();
        ServerRule.await(() -> followers.getCount() == 0);
    }
}
