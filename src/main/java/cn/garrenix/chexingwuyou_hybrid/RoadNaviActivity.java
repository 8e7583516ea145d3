/*
 * Shows a full-screen Baidu map with live traffic and the user's position, and starts turn-by-turn
 * navigation to a destination that is either typed (in RoadSearchActivity) or spoken. onCreate
 * wires up the map, a location client, the navigation engine and a geocoder. The location listener
 * keeps bdLocation and myLocationData current. nav and voice go ahead only after the engine has
 * reported initSuccess and a fix with a non-empty city has arrived. A spoken address is geocoded
 * within the current city, and the geocoder listener converts both ends to GCJ-02, plans a route
 * and opens BNGuideActivity.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garrenix.chexingwuyou.R;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.util.ArrayList;
import java.util.List;

public class RoadNaviActivity extends Activity {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageButton zoomIn, zoomOut;
	/**
	 * Latest fix from LocationListener, null until the first callback. nav and voice check it, and
	 * the speech result and route planner read it as the city and start point.
	 */
	private BDLocation bdLocation;
	/**
	 * Last data pushed to the map's location layer. It is compared against each new fix to skip
	 * unchanged updates, and animateTo uses it to recenter.
	 */
	private MyLocationData myLocationData;
	private GeoCoder coder;
	private MyLocationClient myLocationClient;
	private View mSpinner;
	/**
	 * Set to true only by MyNaviEngineInitListener.initSuccess. Until then nav and voice just show
	 * the loading toast.
	 */
	private boolean mIsEngineInitSuccess = false;

	/**
	 * Request code that ties the speech-recognition result in onActivityResult to the launch in
	 * voice.
	 */
	private static final int REQUEST_UI = 1;

	/**
	 * Zoom level applied once, when the first location fix arrives.
	 */
	public static final int ZOOM_LEVEL = 15;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The map SDK is initialized here, before the MapView below is constructed.
		SDKInitializer.initialize(getApplicationContext());
		// The built-in zoom, scale and compass controls are turned off. Zooming is driven by the
		// buttons added in setupViewComponent.
		mMapView = new MapView(this, new BaiduMapOptions().zoomControlsEnabled(false).scaleControlEnabled(false)
				.compassEnabled(false));
		setContentView(mMapView);

		// Hides each direct ImageView child of the MapView and leaves its other children visible.
		for (int i = 0; i < mMapView.getChildCount(); i++) {
			final View child = mMapView.getChildAt(i);
			if (child instanceof ImageView) {
				child.setVisibility(View.INVISIBLE);
			}
		}

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// NORMAL mode draws the position marker without moving the map, true shows the heading,
		// and null keeps the default marker icon.
		MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
				null);
		mBaiduMap.setMyLocationConfigeration(config);
		// Enables and disables the zoom buttons as the map reaches its zoom limits.
		mBaiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener());
		mBaiduMap.setTrafficEnabled(true);
		// Fixes arrive through LocationListener once start is called. The client is stopped in
		// onDestroy.
		myLocationClient = new MyLocationClient(getApplicationContext(), new LocationListener());
		myLocationClient.start();

		// Both the native library path and the engine root come from getSdcardDir.
		BaiduNaviManager.getInstance().setNativeLibraryPath(getSdcardDir() + "/BaiduNaviSDK_SO");
		// Initialization completes asynchronously, and success is reported through
		// MyNaviEngineInitListener.initSuccess.
		BaiduNaviManager.getInstance().init(this, getSdcardDir(), "chexingwuyou", new MyNaviEngineInitListener(), null);

		// One geocoder serves every spoken destination. Its results go to
		// GetGeoCoderResultListener, and it is destroyed in onDestroy.
		coder = GeoCoder.newInstance();
		coder.setOnGetGeoCodeResultListener(new GetGeoCoderResultListener());
		// Runs after setContentView because addContentView layers the controls on top of the map.
		setupViewComponent();

	}

	private void setupViewComponent() {
		// Inflated without a parent, so the full-screen params given to addContentView govern the
		// overlay's size.
		final RelativeLayout controlsLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.map_controls,
				(ViewGroup) null);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		addContentView(controlsLayout, params);
		// MapStatusChangeListener reads these buttons to toggle them at the zoom limits.
		zoomIn = (ImageButton) controlsLayout.findViewById(R.id.gslk_zoom_in);
		zoomOut = (ImageButton) controlsLayout.findViewById(R.id.gslk_zoom_out);
		mSpinner = controlsLayout.findViewById(R.id.map_controls_spinner);
	}

	/**
	 * Returns the external storage root when the state is MEDIA_MOUNTED and null in any other
	 * state.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}

		return null;
	}

	/**
	 * Opens the destination search only when the engine is ready and a fix with a non-empty city
	 * exists, because the search is scoped to that city.
	 */
	public void nav(final View v) {
		if (!mIsEngineInitSuccess) {
			Toast.makeText(this, "导航模块正在加载，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}

		if (bdLocation == null || bdLocation.getCity() == null || bdLocation.getCity().equals("")) {
			Toast.makeText(this, "无法获取您当前的地理位置", Toast.LENGTH_SHORT).show();
		} else {
			final Intent intent = new Intent(this, RoadSearchActivity.class);
			final Bundle data = new Bundle();
			// Passes the whole BDLocation as a Parcelable, and RoadSearchActivity reads it back
			// under the LOCATION key.
			data.putParcelable(RoadSearchActivity.LOCATION, bdLocation);
			intent.putExtras(data);
			startActivity(intent);
		}
	}

	/**
	 * Uses the same two gates as nav, then starts speech recognition by intent action. The answer
	 * returns to onActivityResult under REQUEST_UI.
	 */
	public void voice(final View v) {
		if (!mIsEngineInitSuccess) {
			Toast.makeText(this, "导航模块正在加载，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}

		if (bdLocation == null || bdLocation.getCity() == null || bdLocation.getCity().equals("")) {
			Toast.makeText(this, "无法获取您当前的地理位置", Toast.LENGTH_SHORT).show();
		} else {
			final Intent intent = new Intent();
			// 语音识别的自定义参数
			intent.putExtra("args", "");
			// 语音识别的语言类型
			intent.putExtra("language", "cmn-Hans-CN");
			intent.setAction("com.baidu.action.RECOGNIZE_SPEECH");
			startActivityForResult(intent, REQUEST_UI);
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only a successful recognition for REQUEST_UI is handled, and only the first candidate in
		// the results list becomes the destination, geocoded within the current city.
		super.onActivityResult(requestCode, resultCode, data);
		// 语音识别界面的返回结果
		if (requestCode == REQUEST_UI && resultCode == RESULT_OK) {
			//返回的结果从extra里面来取
			final ArrayList<String> results = data.getExtras().getStringArrayList("results_recognition");
			//以当前城市和识别出的第一个结果作为终点地址
			final String city = bdLocation.getCity();
			final GeoCodeOption option = new GeoCodeOption().city(city).address(results.get(0));
			// The spinner stays visible until the geocode or route-plan callbacks hide it.
			mSpinner.setVisibility(View.VISIBLE);
			coder.geocode(option);
		}
	}

	/**
	 * Picks the zoom direction from the clicked button's id, and any other id does nothing.
	 */
	public void zoom(final View v) {
		switch (v.getId()) {
		case R.id.gslk_zoom_in:
			final MapStatusUpdate update1 = MapStatusUpdateFactory.zoomIn();
			mBaiduMap.animateMapStatus(update1);
			break;
		case R.id.gslk_zoom_out:
			final MapStatusUpdate update2 = MapStatusUpdateFactory.zoomOut();
			mBaiduMap.animateMapStatus(update2);
			break;
		}
	}

	/**
	 * Recenters on the last known position and does nothing before the first fix.
	 */
	public void animateTo(final View v) {
		if (myLocationData != null) {
			final LatLng ll = new LatLng(myLocationData.latitude, myLocationData.longitude);
			final MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(update);
		}
	}

	public void finishNav(final View view) {
		finish();
	}

	private class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

		@Override
		public void onMapStatusChangeStart(final MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(final MapStatus status) {
			final float zoom = status.zoom;
			if (zoom == mBaiduMap.getMaxZoomLevel()) {
				zoomIn.setEnabled(false);
				Toast.makeText(RoadNaviActivity.this, "已放大到最大级别", Toast.LENGTH_SHORT).show();
			}
			if (zoom == mBaiduMap.getMinZoomLevel()) {
				zoomOut.setEnabled(false);
				Toast.makeText(RoadNaviActivity.this, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
			}
			if (!zoomIn.isEnabled() && zoom < mBaiduMap.getMaxZoomLevel()) {
				zoomIn.setEnabled(true);
			}
			if (!zoomOut.isEnabled() && zoom > mBaiduMap.getMinZoomLevel()) {
				zoomOut.setEnabled(true);
			}
		}

		@Override
		public void onMapStatusChange(final MapStatus status) {
		}

	}

	private class LocationListener implements MyLocationClient.MyLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation bdLocation) {
			if (bdLocation == null || mBaiduMap == null) {
				return;
			}

			// Stored on every fix, even one that leaves the map untouched, so the city and address
			// used by nav and route planning stay current.
			RoadNaviActivity.this.bdLocation = bdLocation;

			final MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
					.direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
					.longitude(bdLocation.getLongitude()).speed(bdLocation.getSpeed())
					.satellitesNum(bdLocation.getSatelliteNumber()).build();

			// only push the location data to the map when it has changed
			if (myLocationData == null || myLocationData.accuracy != locData.accuracy
					|| myLocationData.direction != locData.direction || myLocationData.latitude != locData.latitude
					|| myLocationData.longitude != locData.longitude || myLocationData.speed != locData.speed
					|| myLocationData.satellitesNum != locData.satellitesNum) {
				myLocationData = locData;
				mBaiduMap.setMyLocationData(locData);
			}
		}

		@Override
		public void onFirstReceiveLocation(final BDLocation bdLocation) {
			if (bdLocation == null || mBaiduMap == null) {
				return;
			}

			// The first fix centers the map at ZOOM_LEVEL without animation, and later fixes only
			// move the marker.
			final MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(),
					bdLocation.getLongitude()), ZOOM_LEVEL);
			mBaiduMap.setMapStatus(update);
		}

	}

	/**
	 * Turns a geocoded destination into a two-node route and launches navigation, hiding the
	 * spinner on each outcome it handles.
	 */
	private class GetGeoCoderResultListener implements OnGetGeoCoderResultListener {

		@Override
		public void onGetGeoCodeResult(final GeoCodeResult geoCodeResult) {
			if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
				//坐标系转换
				final BDLocation sLocation = LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj");
				//构建起始路径节点
				final BNRoutePlanNode startNote = new BNRoutePlanNode(sLocation.getLongitude(), sLocation.getLatitude(),
						sLocation.getAddrStr(), null, BNRoutePlanNode.CoordinateType.GCJ02);

				// The destination's lat/lng is wrapped in a BDLocation so that the same BD-09 to
				// GCJ-02 conversion can be applied.
				final LatLng eLatLng = geoCodeResult.getLocation();
				//坐标系转换
				final BDLocation emLocation = new BDLocation();
				emLocation.setLongitude(eLatLng.longitude);
				emLocation.setLatitude(eLatLng.latitude);
				final BDLocation eLocation = LocationClient.getBDLocationInCoorType(emLocation, "bd09ll2gcj");
				//构建终点路径节点
				final BNRoutePlanNode endNote = new BNRoutePlanNode(eLocation.getLongitude(), eLocation.getLatitude(),
						geoCodeResult.getAddress(), null, BNRoutePlanNode.CoordinateType.GCJ02);

				if (startNote != null && endNote != null) {

					final List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
					// The start node is added first and the end node second, so the route runs
					// from the current position to the destination.
					list.add(startNote);
					list.add(endNote);

					//开始导航
					BaiduNaviManager.getInstance().launchNavigator(RoadNaviActivity.this, list, 1, true,
							new BaiduNaviManager.RoutePlanListener() {

								@Override
								public void onRoutePlanFailed() {
									mSpinner.setVisibility(View.GONE);
								}

								@Override
								public void onJumpToNavigator() {
									// When route planning succeeds, the guidance screen opens with
									// the start node passed under the "note" key.
									mSpinner.setVisibility(View.GONE);
									final Intent intent = new Intent(RoadNaviActivity.this, BNGuideActivity.class);
									final Bundle bundle = new Bundle();
									bundle.putSerializable("note", startNote);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
				} else {
					mSpinner.setVisibility(View.GONE);
					return;
				}
			} else {
				// No result or a geocoding error shows a toast and clears the spinner.
				Toast.makeText(RoadNaviActivity.this, "解析终点地理位置失败", Toast.LENGTH_SHORT).show();
				mSpinner.setVisibility(View.GONE);
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
		}

	}

	private class MyNaviEngineInitListener implements BaiduNaviManager.NaviInitListener {

		@Override
		public void onAuthResult(final int status, final String msg) {
		}

		@Override
		public void initSuccess() {
			// initStart, initFailed and onAuthResult do nothing, so after a failure the flag stays
			// false and nav and voice keep showing the loading message.
			mIsEngineInitSuccess = true;
		}

		@Override
		public void initStart() {
		}

		@Override
		public void initFailed() {
		}

	}

	@Override
	protected void onDestroy() {
		// Releases the map, the location client, the geocoder and the navigation engine, all of
		// which were created in onCreate.
		mMapView.onDestroy();
		myLocationClient.stop();
		coder.destroy();
		BaiduNaviManager.getInstance().uninit();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Forwards the pause to the MapView, as the map SDK requires for lifecycle events.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
}
