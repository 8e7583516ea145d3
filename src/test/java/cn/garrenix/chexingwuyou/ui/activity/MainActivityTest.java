/*
 * Tests the main screen's tabs, the badges that follow chat counts, and the upload of saved screen
 * logs at start. shown finds the one visible fragment in the tab container and fails if two are
 * visible at once. The consult test registers Counts on the default EventBus to learn when all
 * three inbox types have posted, then drives the badges by posting counts itself. The log test
 * saves a log row locally, starts the screen, and waits until the server has the row and the local
 * copy is gone.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.ChatMessagesNum;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.UserActLogBeanDao;
import cn.garrenix.chexingwuyou.ui.fragment.ConsultTabFragment;
import cn.garrenix.chexingwuyou.ui.fragment.CxwyTabFragment;
import cn.garrenix.chexingwuyou.ui.fragment.KpktTabFragment;
import cn.garrenix.chexingwuyou.ui.fragment.PersonTabFragment;
import cn.garrenix.chexingwuyou.utils.UserActLogUtil;

import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns null when no fragment in the container is visible. The assertion inside the loop
     * fails on a second visible one.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.tab_content_fg && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without an extra, the screen opens on the Cxwy tab.
        assertTrue(shown(activity) instanceof CxwyTabFragment);
        int[] buttons = {R.id.tab_kpkt_rb, R.id.tab_consult_rb, R.id.tab_person_rb, R.id.tab_cxwy_rb};
        // The loop ends on the Cxwy button, so switching back to the first tab is checked too.
        Class<?>[] fragments = {KpktTabFragment.class, ConsultTabFragment.class, PersonTabFragment.class, CxwyTabFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) activity.findViewById(buttons[i])).setChecked(true);
            // Checking a radio button only schedules the fragment change, so pending transactions
            // are run before looking.
            activity.getSupportFragmentManager().executePendingTransactions();
            assertEquals(fragments[i], shown(activity).getClass());
        }
    }

    @Test
    public void consultExtraOpensTheConsultTabWhoseBadgesFollowTheCounts() throws Exception {
        rule.login();
        Counts counts = new Counts();
        EventBus.getDefault().register(counts);
        Intent intent = new Intent(context, MainActivity.class).putExtra("currentShowFragment", "consultTabFragment");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(activity) instanceof ConsultTabFragment);
        // Until every inbox page has posted its count and no call or reply is left to handle.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // running is read before idling and the count again after. The wait ends only when no call
        // was running either before or after the queued main-thread work ran, since replies
        // handled during idle may start further calls.
        ServerRule.await(() -> {
            int running = calls.runningCallsCount();
            shadowOf(Looper.getMainLooper()).idle();
            return counts.types.size() == 3 && running == 0 && calls.runningCallsCount() == 0;
        });
        // Counts stops listening before the test posts its own counts, because it is needed only
        // to see the app's loads settle.
        EventBus.getDefault().unregister(counts);

        TextView flag = activity.findViewById(R.id.message_flag_tv);
        TextView wait = activity.findViewById(R.id.consult_wait_num_tv);
        EventBus.getDefault().post(new ChatMessagesNum("2", "waitChat"));
        EventBus.getDefault().post(new ChatMessagesNum("3", "inviteChat"));
        // The message badge shows the sum of both types, 2 + 3 = 5, while the wait badge shows
        // only the waitChat count of 2.
        assertEquals("5", flag.getText().toString());
        assertEquals(View.VISIBLE, flag.getVisibility());
        assertEquals("2", wait.getText().toString());
        assertEquals(View.VISIBLE, wait.getVisibility());
        EventBus.getDefault().post(new ChatMessagesNum("0", "waitChat"));
        EventBus.getDefault().post(new ChatMessagesNum("0", "inviteChat"));
        // A zero for both types hides each badge instead of showing 0.
        assertEquals(View.GONE, flag.getVisibility());
        assertEquals(View.GONE, wait.getVisibility());
    }

    /**
     * The set keeps each chat type once, however many times a count for it is posted.
     */
    public static class Counts {
        final Set<String> types = new HashSet<>();

        @Subscribe
        public void onChatMessagesNum(ChatMessagesNum num) {
            types.add(num.getChatType());
        }
    }

    @Test
    public void startSendsTheSavedScreenLogs() throws Exception {
        UserActLogUtil.saveLogOfActivity(context, "VehicleRecordActivity");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The screen sends the saved logs when it starts. The second wait then checks that the
        // local row is removed once sent.
        ServerRule.await(() -> !rule.server.rows("actlogs").isEmpty());
        assertEquals("VehicleRecordActivity", rule.server.rows("actlogs").get(0).getString("act"));
        UserActLogBeanDao dao = new GreenDaoManager().getSession().getUserActLogBeanDao();
        ServerRule.await(() -> dao.queryBuilder().where(UserActLogBeanDao.Properties.Act.eq("VehicleRecordActivity")).count() == 0);
    }
}
