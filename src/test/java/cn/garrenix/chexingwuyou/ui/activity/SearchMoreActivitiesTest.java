/*
 * Drives three search "more" screens against the rule's server. open stores the keyword in
 * preferences under searchContent before building the screen. titles collects the title of each
 * bound item row. tapFirst clicks the first item row and returns the intent that click started.
 * The tests compare the listed titles for a keyword and, for two screens, check where a tap leads.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// the "more" screens the search results open, each reading the keyword the search stored
@RunWith(RobolectricTestRunner.class)
public class SearchMoreActivitiesTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * the keyword is stored before buildActivity because setup() runs the screen's create and
     * resume at once.
     */
    private Activity open(Class<? extends Activity> screen, String keyword) {
        PreferencesUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "searchContent", keyword);
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    /**
     * idles the main looper first so that posted results get bound. It then joins the titles of
     * the rows with view type 0 that have a bound view holder, skipping rows of other types and
     * rows not laid out. A list with no adapter gives "[]".
     */
    private static String titles(NeverCrashXRecyclerView list, int titleId) {
        ShadowLooper.idleMainLooper();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0 && list.findViewHolderForAdapterPosition(i) != null) {
                // the separator goes only between titles, so three rows give "[a, b, c]" and one
                // row gives "[a]".
                titles.append(titles.length() == 0 ? "" : ", ")
                        .append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(titleId)).getText());
            }
        }
        return "[" + titles + "]";
    }

    private static Intent tapFirst(Activity activity, NeverCrashXRecyclerView list) {
        // the loop has no end condition, so it needs a bound type-0 row. Each caller runs it only
        // after titles has matched a non-empty list.
        for (int i = 0; ; i++) {
            if (list.getAdapter().getItemViewType(i) == 0) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.view_ll).performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    @Test
    public void moreArticlesOpenOne() throws Exception {
        Activity activity = open(IllegalsInformationRecordMoreActivity.class, "机油");
        NeverCrashXRecyclerView list = (NeverCrashXRecyclerView) activity.findViewById(R.id.illegals_information_record_ncxrv);
        ServerRule.await(() -> titles(list, R.id.article_title).equals("[机油知识（1）, 机油知识（9）, 机油知识（17）]"));
        Intent intent = tapFirst(activity, list);
        assertEquals(ArticleWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // the id is read back with getStringExtra, so the screen has to put it as a String extra.
        assertEquals("101", intent.getStringExtra("id"));
    }

    // no hit on the first page shows the retry hint
    @Test
    public void noArticlesShowsRetryHint() throws Exception {
        Activity activity = open(IllegalsInformationRecordMoreActivity.class, "无此词");
        View empty = activity.findViewById(R.id.information_list_empty_ll);
        // the empty layout turning visible marks a first page that came back with no hits.
        ServerRule.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无资讯数据，点击刷新重试", ((TextView) activity.findViewById(R.id.information_list_empty_tv)).getText().toString());
    }

    @Test
    public void moreSpecialsShowKeywordHits() throws Exception {
        Activity activity = open(IllegalsSpecialRecordMoreActivity.class, "行");
        NeverCrashXRecyclerView list = (NeverCrashXRecyclerView) activity.findViewById(R.id.illegals_special_record_ncxrv);
        ServerRule.await(() -> titles(list, R.id.article_title).equals("[高速行车要点, 礼让行人]"));
    }

    @Test
    public void moreTopicsOpenTopicPage() throws Exception {
        Activity activity = open(TrafficToHelpMoreActivity.class, "违章");
        NeverCrashXRecyclerView list = (NeverCrashXRecyclerView) activity.findViewById(R.id.traffic_ncxrv);
        ServerRule.await(() -> titles(list, R.id.traffic_title_tv).startsWith("[闯红灯违章怎么处理"));
        Intent intent = tapFirst(activity, list);
        assertEquals(TrafficTopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        // the topic screen is built from the intent the tap produced. Its loaded address is the
        // rule server's base URL plus the path and the topic's id, so it depends on the extras the
        // row put there.
        Activity topic = Robolectric.buildActivity(TrafficTopicDetailActivity.class, intent).setup().get();
        WebView web = (WebView) topic.findViewById(R.id.traffic_topic_detail_wv);
        assertEquals(rule.server.url() + "/jtb_m/index.php?id=3001", shadowOf(web).getLastLoadedUrl());
    }
}
