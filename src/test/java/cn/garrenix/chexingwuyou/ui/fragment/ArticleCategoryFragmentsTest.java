/*
 * Checks the article category pages, with the 保养 page hosted in a bare FragmentActivity by setUp.
 * articles() idles the main looper and counts only adapter items of view type 0, so any items of
 * other types are left out. The tests cover paging by twenty, the prefix added to banner pictures,
 * and a page listing its articles once after its view is detached and rebuilt. list always points
 * at the view whose articles are counted, so it is reassigned whenever a new view is built.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// the five category pages share one rule; 保养 (cid 3) stands for them
@RunWith(RobolectricTestRunner.class)
public class ArticleCategoryFragmentsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private FragmentActivity activity;
    private NeverCrashXRecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ArticleCategoryByFragment()).commitNow();
        list = (NeverCrashXRecyclerView) activity.findViewById(R.id.article_list);
    }

    private int articles() {
        // Idles first so replies posted to the main thread are applied before counting.
        ShadowLooper.idleMainLooper();
        int rows = 0;
        // Gives 0 while the list has no adapter yet, so the await keeps polling instead of
        // failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Only view type 0 counts as an article; items of any other type add 0.
            rows += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return rows;
    }

    // twenty a page; the end of the list asks for the rest
    @Test
    public void pagesByTwenty() throws Exception {
        ServerRule.await(() -> articles() == 20);
        // Scrolls to the last item and then reports the idle scroll state by hand, which is what
        // asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 23 means the second request brought three more articles after the first twenty.
        ServerRule.await(() -> articles() == 23);
    }

    // a banner picture without a host gets the content site's prefix; one with a host is kept
    @Test
    public void bannerPicturePrefix() throws Exception {
        ServerRule.await(() -> articles() > 0);
        // The banner's first child is taken as its ViewPager.
        ViewPager pager = (ViewPager) ((Banner) activity.findViewById(R.id.banner)).getChildAt(0);
        // Waits until the pager holds the two banner items.
        ServerRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        ShadowLooper.idleMainLooper();
        // The first picture came without a host and got the prefix; the second keeps its own host.
        assertEquals("http://www.carnews.example/uploads/article/101.jpg", tapBanner(pager, 0).getStringExtra("pic"));
        assertEquals("http://www.carservice.example/uploads/article/102.jpg", tapBanner(pager, 1).getStringExtra("pic"));
    }

    // a page whose view is made again, as when paged away and back, lists its articles again, once
    @Test
    public void recreatedViewListsArticlesAgain() throws Exception {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The shown 保养 page is already added; each other page is added once before its turn.
        for (Fragment page : new Fragment[]{shown, new ArticleCategoryBxFragment(), new ArticleCategoryCxFragment(), new ArticleCategoryFgFragment(), new ArticleCategoryGzFragment()}) {
            if (!page.isAdded()) {
                activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            }
            // Each page has its own list, so the field is pointed at this page's view before
            // counting.
            list = (NeverCrashXRecyclerView) page.getView().findViewById(R.id.article_list);
            ServerRule.await(() -> articles() > 0);
            int listed = articles();
            // Detach drops the page's view and attach builds a new one, as paging away and back
            // does.
            activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            list = (NeverCrashXRecyclerView) page.getView().findViewById(R.id.article_list);
            // The count must equal the one before detaching, not double it, so the new view lists
            // each article once.
            ServerRule.await(() -> articles() == listed);
        }
    }

    private Intent tapBanner(ViewPager pager, int page) {
        // Clicks the pager child at the given index and returns the intent it started, whose pic
        // extra holds the picture URL.
        pager.getChildAt(page).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
