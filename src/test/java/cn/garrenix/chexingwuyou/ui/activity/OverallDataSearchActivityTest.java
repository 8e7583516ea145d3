/*
 * Tests the overall search screen. Each search types into `search_et` and taps `search_tv`.
 * Results arrive from the server into separate lists for articles, Q&A topics and answerers, and
 * each accepted search is saved as history in the GreenDao session. `row` and `rows` skip the
 * lists' header and footer views, so indexes and counts refer to result rows only. `setUp` signs
 * in before the activity is built, so its requests carry the session.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.SearchDataBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverallDataSearchActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private OverallDataSearchActivity activity;

    @Before
    public void setUp() {
        rule.login();
        activity = Robolectric.buildActivity(OverallDataSearchActivity.class).setup().get();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.search_et)).setText(text);
        activity.findViewById(R.id.search_tv).performClick();
    }

    /**
     * Reads every saved search. The size checks below expect the table to hold nothing but the
     * current test's own searches.
     */
    private List<SearchDataBean> history() {
        return GreenDaoManager.getInstance().getSession().getSearchDataBeanDao().loadAll();
    }

    // a row of a result list, past the list's header
    private View row(int list, int i) {
        ListView lv = (ListView) activity.findViewById(list);
        // Shifts the index past the headers. With one header, `i` of 0 asks the adapter for
        // position 1.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private int rows(int list) {
        ListView lv = (ListView) activity.findViewById(list);
        // The adapter's count includes header and footer views. With one header, no footer and a
        // count of 3, this returns 2.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    // page 1 of two articles holding the word, newest first
    @Test
    public void keywordFindsArticlesAndIsRecorded() throws Exception {
        search("机油");
        ServerRule.await(() -> rows(R.id.illegals_information_record_lv) > 0);
        assertEquals(2, rows(R.id.illegals_information_record_lv));
        View article = row(R.id.illegals_information_record_lv, 0);
        assertEquals("机油知识（1）", ((TextView) article.findViewById(R.id.article_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overall_data_search_result_group_rl).getVisibility());
        assertEquals(1, history().size());
        assertEquals("机油", history().get(0).getSearchContent());
        // Tapping a row's `item_ll` opens the article page, passing the article's id as the "id"
        // extra; here that is 101.
        article.findViewById(R.id.item_ll).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id"));
    }

    @Test
    public void emptySearchIsRefused() {
        search("");
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("请输入搜索内容", toast.getText().toString());
        // A refused empty search is not written to history.
        assertTrue(history().isEmpty());
    }

    // the Q&A site's topics holding the word, two at most; a tap opens the topic page
    @Test
    public void topicsListedAndOpen() throws Exception {
        search("违章");
        ServerRule.await(() -> rows(R.id.traffic_to_help_lv) > 0);
        assertEquals(2, rows(R.id.traffic_to_help_lv));
        View topic = row(R.id.traffic_to_help_lv, 0);
        assertEquals("闯红灯违章怎么处理", ((TextView) topic.findViewById(R.id.traffic_title_tv)).getText().toString());
        topic.findViewById(R.id.view_ll).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("3001", intent.getStringExtra("id"));
        // The topic page is built from the captured intent to check that it loads the server's
        // topic URL with the same id, 3001.
        TrafficTopicDetailActivity page = Robolectric.buildActivity(TrafficTopicDetailActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.traffic_topic_detail_wv);
        assertEquals(rule.server.url() + "/jtb_m/index.php?id=3001", shadowOf(web).getLastLoadedUrl());
    }

    // the result lists show on screen, every row laid out; a found search after one that found
    // nothing toasts nothing
    @Test
    public void resultsShowAndNoStaleNoResultToast() throws Exception {
        search("无此内容");
        ServerRule.settle();
        // The first search finds nothing and must show the no-result toast. The count taken next
        // is the baseline for the later searches.
        assertEquals("暂无搜索结果", ServerRule.toast());
        int toasts = ShadowToast.shownToastCount();
        search("李师傅");
        ServerRule.settle();
        // A name search fills the answerer list and shows it.
        assertTrue(activity.findViewById(R.id.answerer_lv).isShown());
        assertEquals("李师傅", ((TextView) row(R.id.answerer_lv, 0).findViewById(R.id.answerer_nickname_tv)).getText().toString());
        search("违章");
        ServerRule.settle();
        // The toast count is unchanged, so neither of the later successful searches showed the
        // earlier no-result toast again.
        assertEquals(toasts, ShadowToast.shownToastCount());
        ListView articles = (ListView) activity.findViewById(R.id.illegals_information_record_lv);
        assertTrue(articles.isShown());
        assertTrue(activity.findViewById(R.id.traffic_to_help_lv).isShown());
        // The child count is one header plus every result row. With two articles that is 3, which
        // holds only if the list was laid out tall enough for all its rows.
        assertEquals(1 + rows(R.id.illegals_information_record_lv), articles.getChildCount());
        activity.findViewById(R.id.more_traffic_tv).performClick();
        assertEquals(TrafficToHelpMoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
