/*
 * Checks that the menu_rg radio group and the menu_vp ViewPager stay in step in two hosts:
 * KpktTabFragment in a bare FragmentActivity, and ArticleCategoriesActivity. One test turns the
 * pager with a button click, the other turns the pager in code and expects the button to follow.
 * The marker is read as the bottom compound drawable, index 3 of getCompoundDrawables, whose order
 * is left, top, right, bottom. The unchecked button's bottom drawable must be null.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.activity.ArticleCategoriesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// the specials/articles pager of the knowledge tab and of the article categories screen
@RunWith(RobolectricTestRunner.class)
public class KpktTabFragmentTest {
    /**
     * Gives the pages built inside the pager a server to call, though neither test waits on their
     * data.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    // the tab opens on specials, their button checked; the articles button turns the page and moves the marker
    @Test
    public void tabButtonTurnsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KpktTabFragment()).commitNow();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.menu_vp);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.special_rb, ((RadioGroup) activity.findViewById(R.id.menu_rg)).getCheckedRadioButtonId());
        // getItem is the adapter's own method for index-to-fragment mapping, so this checks the
        // class at index 0, not the instance on screen.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof KpktSpecialMenuFragment);
        activity.findViewById(R.id.consult_rb).performClick();
        // Idle so anything the click posted has run before the pager and drawables are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) activity.findViewById(R.id.consult_rb)).getCompoundDrawables()[3] != null);
        assertEquals(null, ((RadioButton) activity.findViewById(R.id.special_rb)).getCompoundDrawables()[3]);
    }

    // the categories screen opens on articles, their button checked; turning the page to specials checks its button
    @Test
    public void categoriesPageChecksButton() {
        ArticleCategoriesActivity activity = Robolectric.buildActivity(ArticleCategoriesActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.menu_vp);
        // The opening page is checked by the current item's fragment class, not by an index.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof KpktConsultMenuFragment1);
        assertEquals(R.id.consult_rb, ((RadioGroup) activity.findViewById(R.id.menu_rg)).getCheckedRadioButtonId());
        // The pager is turned in code, the reverse path of the first test, and the radio group
        // must still follow.
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.special_rb, ((RadioGroup) activity.findViewById(R.id.menu_rg)).getCheckedRadioButtonId());
        assertTrue(((RadioButton) activity.findViewById(R.id.special_rb)).getCompoundDrawables()[3] != null);
    }
}
