/*
 * Tests RoadSearchActivity, started with a location whose only set field is the city. An empty
 * destination must be rejected with a toast. A destination that cannot be geocoded must show the
 * failure toast, hide the spinner and start no activity.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.garrenix.chexingwuyou.R;

import com.baidu.location.BDLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoadSearchActivityTest {

    @Test
    public void destinationIsRequiredAndAnUnfoundOneIsReported() {
        BDLocation here = new BDLocation();
        here.setCity("贵阳市");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadSearchActivity.class)
                .putExtra(RoadSearchActivity.LOCATION, here);
        RoadSearchActivity activity = Robolectric.buildActivity(RoadSearchActivity.class, intent).setup().get();
        // The end field is still empty here, so this click only checks the required-input toast.
        activity.findViewById(R.id.map_search_go).performClick();
        assertEquals("请输入导航终点", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.map_search_end)).setText("贵阳北站");
        activity.findViewById(R.id.map_search_go).performClick();
        // Runs the tasks posted to the main looper, so the geocoding result is handled before the
        // assertions read the toast.
        ShadowLooper.idleMainLooper();
        assertEquals("解析终点地理位置失败", ShadowToast.getTextOfLatestToast());
        // The spinner is shown while the search runs and must be GONE again after the failure.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_map_search_spinner).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
