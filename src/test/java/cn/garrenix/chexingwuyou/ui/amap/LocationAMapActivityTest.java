package cn.garrenix.chexingwuyou.ui.amap;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.amap.api.location.AMapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationAMapActivityTest {
    private LocationAMapActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LocationAMapActivity.class).setup().get();
    }

    private String text() {
        return ((TextView) activity.findViewById(R.id.location_tv)).getText().toString();
    }

    private String pref(String key) {
        return PreferencesUtils.getInstance().getString(activity, key, "none");
    }

    private static AMapLocation fix(int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(errorCode);
        location.setLatitude(26.58);
        location.setLongitude(106.71);
        location.setCity("贵阳市");
        location.setAddress("贵州省贵阳市云岩区");
        return location;
    }

    // without a fix (none comes here) the screen waits; a fix saves the start point and city
    @Test
    public void fixSavesStartPointAndCity() {
        assertEquals("定位中...", text());
        assertEquals("none", pref("start_Latitude"));
        activity.onLocationChanged(fix(0));
        assertEquals("26.58", pref("start_Latitude"));
        assertEquals("106.71", pref("start_Longitude"));
        assertEquals("贵阳市", pref("city_name"));
        assertEquals("当前位置：贵州省贵阳市云岩区", text());
    }

    // a failed location saves nothing and says so
    @Test
    public void failedFixSavesNothing() {
        activity.onLocationChanged(fix(12));
        assertEquals("none", pref("start_Latitude"));
        assertEquals("定位失败，请检查定位权限和网络", text());
    }
}
