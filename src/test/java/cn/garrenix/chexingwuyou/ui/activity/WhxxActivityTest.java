/*
 * Checks the city list of the restriction screen, filled from a bundled asset with no server
 * involved. The tests cover the row count, the letter header shown only on a letter's first row,
 * the side letter bar that scrolls the list, and the tap that opens a city's page in a WebView.
 * setUp builds the activity and idles the main looper before reading the list, so work posted
 * during creation has run. Rows are built through the adapter's getView, not read from the
 * laid-out list.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WhxxActivityTest {
    private WhxxActivity activity;
    private ListView cities;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WhxxActivity.class).setup().get();
        // Runs tasks posted while the activity was created, so the adapter is filled before a test
        // reads it.
        ShadowLooper.idleMainLooper();
        cities = (ListView) activity.findViewById(R.id.cityList);
    }

    /**
     * Builds a fresh view for position i with no view to reuse, so one row's header visibility
     * cannot carry over to another.
     */
    private View row(int i) {
        return cities.getAdapter().getView(i, null, cities);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // the cities of the asset, a letter shown only over the first city of its letter
    @Test
    public void listsCitiesFromAsset() {
        assertEquals(10, cities.getAdapter().getCount());
        assertEquals("成都市", text(row(1), R.id.whxx_city_name));
        // Rows 1 and 2 share a first letter: row 1 is the first of its letter and shows the
        // header, row 2 hides it.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.whxx_letter).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.whxx_letter).getVisibility());
    }

    // touching H on the letter bar moves the list to the first H city
    @Test
    public void letterBarJumps() {
        View bar = activity.findViewById(R.id.sliderBar);
        // Touches the middle of the ninth of 22 equal bands down the bar. On a 440-pixel bar that
        // is 440 * 8.5 / 22 = 170, halfway between 160 and 180, and the test expects this band to
        // be H.
        float y = bar.getHeight() * 8.5f / 22;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The centre letter is set on the touch-down itself, before the looper runs.
        assertEquals("H", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        // The list's position is read only after idling, because the jump lands through posted
        // work.
        ShadowLooper.idleMainLooper();
        // The first H city sits at row 4 of the ten.
        assertEquals(4, cities.getFirstVisiblePosition());
    }

    // leaving the screen while a touched letter still shows does not crash when it hides
    @Test
    public void leavingRightAfterLetterTouch() {
        ActivityController<WhxxActivity> controller = Robolectric.buildActivity(WhxxActivity.class).setup();
        ShadowLooper.idleMainLooper();
        View bar = controller.get().findViewById(R.id.sliderBar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 8.5f / 22, 0));
        // The screen is torn down while the centre letter still shows. Running 200 ms of looper
        // time then fires any delayed hide, and the test passes as long as nothing throws.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    // a tapped city opens its restriction page
    @Test
    public void tapOpensCityPage() {
        // The click goes to the city name view inside the row, which is where the tap is handled.
        row(1).findViewById(R.id.whxx_city_name).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WhxxDetailActivity detail = Robolectric.buildActivity(WhxxDetailActivity.class, intent).setup().get();
        assertEquals("成都市限行", ((TextView) detail.findViewById(R.id.title_content)).getText().toString());
        WebView web = (WebView) detail.findViewById(R.id.whxx_webview);
        // The detail page loads a fixed URL whose fragment names the city.
        assertEquals("https://wx.carinfo.example/WeChat/index.html?plat=app.cxwy#plate_rule_chengdu", shadowOf(web).getLastLoadedUrl());
    }
}
