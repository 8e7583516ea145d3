/*
 * Checks the location map screen as opened by the main screen's route-navigation button. setUp
 * enables the GPS provider, stores an old start latitude, clicks the button and builds the screen
 * from the intent it started. Each test then hands the screen an AMapLocation directly through
 * onLocationChanged. A fix with error code 0 should write the start point and city to preferences,
 * set the address text, centre the camera and add one marker. A fix with error code 12 should
 * write nothing and show a failure message.
 */
package cn.garrenix.chexingwuyou.ui.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.activity.MainActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationAMapActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private LocationAMapActivity activity;

    // opened as the home tab's 路线导航 opens it, GPS on, after a start point was stored before
    @Before
    public void setUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // GPS is turned on in the shadow location manager before the click, so the screen opens
        // with the provider enabled.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // An earlier start latitude of 1.0; the tests expect opening the screen to have replaced
        // it with an empty string.
        PreferencesUtils.getInstance().putString(main, "start_Latitude", "1.0");
        main.findViewById(R.id.routeNavi).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationAMapActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(LocationAMapActivity.class, intent).setup().get();
    }

    private String text() {
        return ((TextView) activity.findViewById(R.id.location_tv)).getText().toString();
    }

    private String pref(String key) {
        // "none" is returned only for a missing key, so a "" result means the key was written
        // empty, not left unset.
        return PreferencesUtils.getInstance().getString(activity, key, "none");
    }

    private AMap map() {
        return ((MapView) activity.findViewById(R.id.map_view)).getMap();
    }

    private static AMapLocation fix(int errorCode) {
        // Only the error code differs between the two tests' fixes, so a wrong save would show up
        // as 26.58.
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(errorCode);
        location.setLatitude(26.58);
        location.setLongitude(106.71);
        location.setCity("贵阳市");
        location.setAddress("贵州省贵阳市云岩区");
        return location;
    }

    // the map shows traffic and waits (no fix comes here); a fix saves the start point and city,
    // centres the map on it and marks it
    @Test
    public void fixSavesStartPointAndMarksItOnTheTrafficMap() {
        assertEquals("定位中...", text());
        assertEquals("", pref("start_Latitude"));
        // Traffic must be on before any fix arrives.
        assertTrue(map().isTrafficEnabled());
        activity.onLocationChanged(fix(0));
        assertEquals("26.58", pref("start_Latitude"));
        assertEquals("106.71", pref("start_Longitude"));
        assertEquals("贵阳市", pref("city_name"));
        assertEquals("当前位置：贵州省贵阳市云岩区", text());
        LatLng centre = map().getCameraPosition().target;
        // The camera centre is checked to within 1e-4 degrees and the marker below to within 1e-6.
        assertEquals(26.58, centre.latitude, 1e-4);
        assertEquals(106.71, centre.longitude, 1e-4);
        List<Marker> markers = map().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(26.58, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(106.71, markers.get(0).getPosition().longitude, 1e-6);
    }

    // a failed location saves nothing and says so
    @Test
    public void failedFixSavesNothing() {
        activity.onLocationChanged(fix(12));
        assertEquals("", pref("start_Latitude"));
        assertEquals("定位失败，请检查定位权限和网络", text());
        // A failed fix adds no marker as well.
        assertTrue(map().getMapScreenMarkers().isEmpty());
    }
}
