/*
 * Runs KpktConsultMenuFragment1 inside a bare FragmentActivity under Robolectric, with a fresh
 * ServerRule for each test. setUp attaches the fragment and finds its NeverCrashXRecyclerView. It
 * then holds until article rows exist, so every test starts with the first category loaded.
 * articles counts the rows of view type 0. scrollToEnd imitates a user reaching the bottom, which
 * is how the paging test asks for more. The tests cover paging, switching category, removing the
 * fragment while a request is in flight, and opening a tapped article in ArticleWebViewActivity.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.activity.ArticleWebViewActivity;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class KpktConsultMenuFragment1Test {
    @Rule
    public ServerRule rule = new ServerRule();

    private FragmentActivity activity;
    private NeverCrashXRecyclerView list;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so a fragment can be
        // committed straight into its content view.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow rather than commit, so the fragment's view exists when findViewById runs next;
        // with a queued commit the lookup would return null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KpktConsultMenuFragment1()).commitNow();
        list = (NeverCrashXRecyclerView) activity.findViewById(R.id.consult_classify_list_ncxrv);
        // Every test reads counts and view holders that depend on the first response, so without
        // this wait they would race the network.
        ServerRule.await(() -> articles() > 0);
    }

    /**
     * Only rows of view type 0 count. For example, an adapter holding 20 type-0 rows and one row
     * of another type has getItemCount 21, and this returns 20.
     */
    private int articles() {
        int rows = 0;
        // The adapter null check sits in the loop condition, so before an adapter is set the count
        // is 0 and no exception is thrown, which lets await poll from the start.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return rows;
    }

    /**
     * Jumps to the last adapter position and lets queued main-looper work lay it out. It then
     * calls onScrollStateChanged directly on the list in place of a real fling ending.
     */
    private void scrollToEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling comes before the idle-state call so the new position is laid out when the list
        // handles it.
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    // 保养 (23 articles) shows 20, the end of the list adds the other 3, and then nothing more is asked for
    @Test
    public void firstCategoryPagesByTwenty() throws Exception {
        assertEquals(5, ((RadioGroup) activity.findViewById(R.id.consult_classify_rg)).getChildCount());
        // The first page holds 20 of the category's 23 rows; the remaining 3 only arrive after the
        // end of the list is reached.
        assertEquals(20, articles());
        scrollToEnd();
        ServerRule.await(() -> articles() == 23);
        // A second scroll to the end after all 23 are shown. Idling the looper then lets any
        // further load post, so a count still at 23 means nothing more was appended.
        scrollToEnd();
        ShadowLooper.idleMainLooper();
        assertEquals(23, articles());
    }

    // another category replaces the list with its own articles
    @Test
    public void otherCategoryShowsItsArticles() throws Exception {
        // The view with id 1 is clicked as another category; its three articles must replace the
        // first category's rows.
        activity.findViewById(1).performClick();
        ServerRule.await(() -> articles() == 3);
        ShadowLooper.idleMainLooper();
        // Position 2 is where both this test and tapOpensArticlePage find a titled article row.
        assertEquals("发动机异响须知", title(list.findViewHolderForAdapterPosition(2).itemView));
    }

    // leaving while another category is still loading does not crash when its requests then fail
    @Test
    public void leavingWhileLoadingIsSafe() throws Exception {
        // settle is called before the server is switched and again at the end, bracketing the
        // fragment's removal.
        ServerRule.settle();
        // A listening socket on a free loopback port (port 0, backlog 50) that accepts but never
        // answers; try-with-resources closes it when the block ends.
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The click comes after the property is set so the category's request goes to the
            // silent socket. accept blocks until that request connects, so the fragment is removed
            // only while the request is in flight.
            System.setProperty("api.server", "http://127.0.0.1:" + slow.getLocalPort());
            activity.findViewById(1).performClick();
            Socket pending = slow.accept();
            FragmentManager manager = activity.getSupportFragmentManager();
            // commitNow removes the fragment and its view at once, while the request is still
            // pending.
            manager.beginTransaction().remove(manager.findFragmentById(android.R.id.content)).commitNow();
            // Closing the accepted socket without a reply makes the request fail after the
            // fragment is gone; the test passes if handling that failure does not throw.
            pending.close();
        }
        ServerRule.settle();
    }

    /**
     * Throws if the row has no article_title TextView.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.article_title)).getText().toString();
    }

    // a tapped article opens its page, which loads from the content site
    @Test
    public void tapOpensArticlePage() {
        // Idle so the loaded rows are laid out; findViewHolderForAdapterPosition returns null for
        // positions not yet bound.
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("机油知识（1）", title(row));
        row.findViewById(R.id.view_ll).performClick();
        // getNextStartedActivity returns the intent given to startActivity without launching it;
        // the id, pic and desc extras are what the article page receives.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id"));
        assertEquals("/uploads/article/101.jpg", intent.getStringExtra("pic"));
        assertEquals("关于机油，车主常问的几个问题。", intent.getStringExtra("desc"));
        // The intent is replayed into a real ArticleWebViewActivity to check its title and the URL
        // it loads, built from the server's base URL and the id extra.
        ArticleWebViewActivity page = Robolectric.buildActivity(ArticleWebViewActivity.class, intent).setup().get();
        assertEquals("机油知识（1）", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.article_webview);
        assertEquals(rule.server.url() + "/yangche/index.php/article.json?id=101", shadowOf(web).getLastLoadedUrl());
    }
}
