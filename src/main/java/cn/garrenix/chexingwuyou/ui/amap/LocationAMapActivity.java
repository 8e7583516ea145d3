package cn.garrenix.chexingwuyou.ui.amap;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.BaseActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

/**
 * @module 定位与路况：高德定位一次，保存起点坐标和城市名（start_Latitude、start_Longitude、city_name）
 **/
public class LocationAMapActivity extends BaseActivity implements AMapLocationListener {
    private AMapLocationClient locationClient;
    private TextView locationTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_amap);
        locationTv = (TextView) findViewById(R.id.location_tv);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locationTv.setText("定位中...");
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            PreferencesUtils.getInstance().putString(this, "start_Latitude", String.valueOf(aMapLocation.getLatitude()));
            PreferencesUtils.getInstance().putString(this, "start_Longitude", String.valueOf(aMapLocation.getLongitude()));
            PreferencesUtils.getInstance().putString(this, "city_name", aMapLocation.getCity());
            locationTv.setText("当前位置：" + aMapLocation.getAddress());
        } else {
            locationTv.setText("定位失败，请检查定位权限和网络");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.onDestroy();
    }
}
