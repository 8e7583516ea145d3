/*
 * Centres a 2D AMap with traffic shown on the device's position, found by one location request
 * whose result arrives asynchronously in onLocationChanged. On success the coordinates and city go
 * into shared preferences for other screens, the address is shown and a marker is placed; on a
 * null result or any nonzero error code only a failure text is shown and earlier stored values
 * stay as they were. The MapView gets the activity's create, resume, pause and destroy calls, and
 * the location client is released in onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.amap;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.BaseActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

/**
 * @module 定位与路况：高德地图开启路况，定位一次，保存起点坐标和城市名（start_Latitude、start_Longitude、city_name），地图移到起点并标记
 **/
public class LocationAMapActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Created and started in onCreate, released in onDestroy; it lives exactly as long as the
     * screen.
     */
    private AMapLocationClient locationClient;
    private TextView locationTv;
    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_amap);
        locationTv = (TextView) findViewById(R.id.location_tv);
        mapView = (MapView) findViewById(R.id.map_view);
        // MapView needs its own onCreate before getMap returns a usable map, so this call comes
        // first.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(true);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locationTv.setText("定位中...");
        // Built on the application context so the client does not hold on to this activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location the client reports a single fix and stops, so onLocationChanged runs
        // once per screen.
        option.setOnceLocation(true);
        // Without this the result carries no address or city, and the text and stored city_name
        // would be empty.
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMap reports success as error code 0; a null result or any other code takes the failure
        // branch.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // Stored as text via String.valueOf, e.g. 26.5 becomes "26.5", so readers must parse
            // these keys back to numbers.
            PreferencesUtils.getInstance().putString(this, "start_Latitude", String.valueOf(aMapLocation.getLatitude()));
            PreferencesUtils.getInstance().putString(this, "start_Longitude", String.valueOf(aMapLocation.getLongitude()));
            PreferencesUtils.getInstance().putString(this, "city_name", aMapLocation.getCity());
            locationTv.setText("当前位置：" + aMapLocation.getAddress());
            LatLng start = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Zoom 15 frames the street around the start point.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 15));
            aMap.addMarker(new MarkerOptions().position(start).title("起点"));
        } else {
            locationTv.setText("定位失败，请检查定位权限和网络");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client is released after the map so no later fix can reach a finished
        // screen.
        locationClient.onDestroy();
    }
}
