/*
 * Goes from HomeActivity's grid to RoadNaviActivity and checks one case: tapping navigation before
 * the navigation module is ready shows a toast and starts nothing.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.content.Intent;
import android.widget.GridView;

import cn.garrenix.chexingwuyou.HomeActivity;
import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoadNaviActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void roadConditionsOpenTheMapWhereNavigationCannotStart() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.cxwy_grid);
        // Position 4 of the grid adapter is the road-conditions entry; getView with a null
        // convertView builds a fresh item, and performClick runs its listener.
        grid.getAdapter().getView(4, null, grid).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RoadNaviActivity.class.getName(), intent.getComponent().getClassName());

        // The captured Intent is reused, so the map screen is built with exactly the extras that
        // HomeActivity sent.
        RoadNaviActivity map = Robolectric.buildActivity(RoadNaviActivity.class, intent).setup().get();
        map.findViewById(R.id.gslk_nav).performClick();
        assertEquals("导航模块正在加载，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started by the click.
        assertNull(shadowOf(map).getNextStartedActivity());
    }
}
