/*
 * Shows a full-screen Baidu map with a shaded polygon drawn from a fixed list of coordinates, the
 * user's live position and custom zoom buttons. onCreate builds the MapView, hides its ImageView
 * children, turns on the location layer, starts MyLocationClient and registers the listeners, then
 * lays the map_controls layout over the map and computes the polygon's bounds. When the map
 * reports it has loaded, onMapLoaded moves the view to those bounds and adds the polygon. Location
 * callbacks keep the latest MyLocationData, which animateTo reads to recenter, and zoom-status
 * callbacks enable or disable the buttons that setupViewComponent looked up.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garrenix.chexingwuyou.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class WHXXExhibitionActivity extends Activity implements BaiduMap.OnMapLoadedCallback {
	
	/**
	 * Zoom applied with the first location fix in onFirstReceiveLocation.
	 */
	public static final int ZOOM_LEVEL = 15;
	
	/**
	 * Polygon vertices in drawing order, latitude first, filled by an instance initializer of an
	 * anonymous ArrayList subclass; initWatch points latLngPolygon at this same static list.
	 */
	public static final List<LatLng> GUIYANG_YIHUAN = new ArrayList<LatLng>() {
		private static final long serialVersionUID = 1L;
	{
		add(new LatLng(26.565976, 106.738965));
		add(new LatLng(26.573186, 106.736649));
		add(new LatLng(26.577192, 106.735284));
		add(new LatLng(26.581037, 106.732679));
		add(new LatLng(26.583686, 106.730756));
		add(new LatLng(26.590762, 106.729283));
		add(new LatLng(26.591537, 106.728250));
		add(new LatLng(26.593112, 106.724953));
		add(new LatLng(26.601802, 106.724873));
		add(new LatLng(26.601842, 106.721100));
		add(new LatLng(26.600809, 106.716464));
		add(new LatLng(26.597336, 106.709242));
		add(new LatLng(26.594638, 106.705900));
		add(new LatLng(26.593992, 106.703619));
		add(new LatLng(26.586529, 106.704607));
		add(new LatLng(26.572387, 106.704553));
		add(new LatLng(26.570689, 106.705514));
		add(new LatLng(26.565463, 106.716276));
		add(new LatLng(26.568379, 106.733775));
	}};
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private MyLocationClient myLocationClient;
	/**
	 * Stays null until a location differing from the stored one arrives; while null, animateTo
	 * does nothing.
	 */
	private MyLocationData myLocationData;
	private ImageButton zoomIn, zoomOut;
	List<LatLng> latLngPolygon;
	LatLngBounds mBounds;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化SDK BaiduMapSDK，给MapView设置配置参数
		SDKInitializer.initialize(getApplicationContext());
		mMapView = new MapView(this, new BaiduMapOptions().zoomControlsEnabled(false).scaleControlEnabled(false)
				.compassEnabled(false));
		setContentView(mMapView);
		// Every direct ImageView child of the MapView is made invisible; other child types keep
		// their visibility.
		for (int i = 0; i < mMapView.getChildCount(); i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ImageView)
				child.setVisibility(View.INVISIBLE);
		}
		
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true); // 开启定位图层
		// 配置定位图层显示方式
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		// NORMAL mode leaves the map where it is on each update, the true flag enables the
		// direction indicator, and null keeps the default marker.
		mBaiduMap.setMyLocationConfigeration(config);
		mBaiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener());
		myLocationClient = new MyLocationClient(
				getApplicationContext(), new LocationListener());
		myLocationClient.start(); // 请求新的定位更新
		// onMapLoaded reads mBounds and latLngPolygon, which initWatch fills at the end of
		// onCreate.
		mBaiduMap.setOnMapLoadedCallback(this);
		
		setupViewComponent();
		
		initWatch();
	}
	
	private void initWatch() {
		// Including every vertex gives the smallest enclosing rectangle; for this ring that is
		// latitude 26.565463 to 26.601842 and longitude 106.703619 to 106.738965.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		latLngPolygon = GUIYANG_YIHUAN;
		// 绑定坐标
		for (LatLng latlng : latLngPolygon) {
			builder.include(latlng);
		}
		mBounds = builder.build();
	}
	
	/**
	 * Setup additional view components not included in @layout
	 */
	private void setupViewComponent() {
		RelativeLayout relativelayout =
				(RelativeLayout) getLayoutInflater().inflate(
						R.layout.map_controls, null);
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		addContentView(relativelayout, layoutParams);
		// Zoom controller
		zoomIn = (ImageButton)relativelayout.findViewById(R.id.gslk_zoom_in);
		zoomOut = (ImageButton)relativelayout.findViewById(R.id.gslk_zoom_out);
		// The navigation bar from the shared layout is removed entirely here, so it takes no
		// space.
		relativelayout.findViewById(R.id.gslk_nav_bar).setVisibility(View.GONE);
	}
	
	/**
	 * Map zoom contollers
	 * @param v
	 */
	public void zoom(View v) {
		// Dispatches on the clicked view's id; any other id falls through to default and is
		// ignored.
		switch(v.getId()) {
		case R.id.gslk_zoom_in:
			MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
			mBaiduMap.animateMapStatus(zoomIn);
			break;
		case R.id.gslk_zoom_out:
			MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
			mBaiduMap.animateMapStatus(zoomOut);
			break;
		default:
			break;
		}
	}
	
	public void animateTo(View v) {
		// newLatLng only moves the center, so the current zoom is kept.
		if (myLocationData != null) {
			LatLng latLng = new LatLng(myLocationData.latitude,
					myLocationData.longitude);
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(status);
		}
	}
	
	public void finishNav(View view) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// 释放Map资源
		mMapView.onDestroy();
		// The map is released before location updates stop.
		myLocationClient.stop(); // 停止定位服务
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onMapLoaded() {
		// 设置描绘区域
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mBounds));
		// 设置多边形覆盖物
		OverlayOptions ooPolygon = new PolygonOptions().points(latLngPolygon)
				.stroke(new Stroke(1, getResources().getColor(R.color.whxx_map_line)))
				.fillColor(getResources().getColor(R.color.whxx_map_shape));
		mBaiduMap.addOverlay(ooPolygon);
	}
	
	private class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
		
		@Override
		public void onMapStatusChange(MapStatus status) {}
		
		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// Uses exact float equality with the map's limits. At the maximum, zoomIn is disabled
			// with a toast; a later zoom out lowers zoom below the maximum and the check below
			// re-enables it. Zoom-out works the same way against the minimum.
			float zoom = status.zoom;
			
			if (zoom == mBaiduMap.getMaxZoomLevel()) {
				zoomIn.setEnabled(false);
				Toast.makeText(WHXXExhibitionActivity.this, "已放大到最大级别",
						Toast.LENGTH_SHORT).show();
			}
			if (zoom == mBaiduMap.getMinZoomLevel()) {
				zoomOut.setEnabled(false);
				Toast.makeText(WHXXExhibitionActivity.this, "已缩小到最小级别",
						Toast.LENGTH_SHORT).show();
			}
			
			if (!zoomIn.isEnabled() && zoom < mBaiduMap.getMaxZoomLevel())
				zoomIn.setEnabled(true);
			if (!zoomOut.isEnabled() && zoom > mBaiduMap.getMinZoomLevel())
				zoomOut.setEnabled(true);
		}
		
		@Override
		public void onMapStatusChangeStart(MapStatus status) {}
		
	}
	
	/**
	 * 定位SDK监听函数 
	 */
	private class LocationListener implements
			MyLocationClient.MyLocationListener {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && mBaiduMap != null) {
				MyLocationData tempLocationData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.direction(location.getDirection())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.latitude(location.getLatitude())
						.longitude(location.getLongitude())
						.speed(location.getSpeed())
						.satellitesNum(location.getSatelliteNumber())
						.build();
				
				// Pushes new data to the map only when at least one field differs exactly from the
				// stored copy, so identical repeated fixes cause no redraw.
				if (myLocationData == null
						|| myLocationData.accuracy != tempLocationData.accuracy
						|| myLocationData.direction != tempLocationData.direction
						|| myLocationData.latitude != tempLocationData.latitude
						|| myLocationData.longitude != tempLocationData.longitude
						|| myLocationData.speed != tempLocationData.speed
						|| myLocationData.satellitesNum != tempLocationData.satellitesNum) {
					myLocationData = tempLocationData;
					// 设置定位数据
					mBaiduMap.setMyLocationData(myLocationData);
				}
			}
		}
		
		@Override
		public void onFirstReceiveLocation(BDLocation location) {
			// 第一次定位时，将地图位置移动到当前位置
			if (location != null && mBaiduMap != null) {
				// Recenters on the first fix at ZOOM_LEVEL without animation; if onMapLoaded's
				// bounds animation arrives later, it moves the view away again.
				MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(
						new LatLng(location.getLatitude(),
								location.getLongitude()), ZOOM_LEVEL);
				mBaiduMap.setMapStatus(status);
			}
		}
		
	}
	
}
