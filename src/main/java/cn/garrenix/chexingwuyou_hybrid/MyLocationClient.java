/*
 * Wraps a Baidu LocationClient set up for high-accuracy GPS fixes in bd09ll coordinates, with
 * address and device direction. Each non-null fix is passed to a MyLocationListener. The
 * constructor builds the client and registers this object on it; start and stop turn updates on
 * and off. The first non-null fix also fires onFirstReceiveLocation, before the regular callback.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyLocationClient implements BDLocationListener{

	/**
	 * 百度定位监听回调接口
	 *
	 */
	public interface MyLocationListener {
		
		/**
		 * 第一次接收到定位信息的回调
		 * @param location 定位的位置信息
		 */
		public void onFirstReceiveLocation(BDLocation location);
		
		/**
		 * 每次接收到定位信息的回调
		 * @param location 定位的位置信息
		 */
		public void onReceiveLocation(BDLocation location);
	}
	
	private LocationClient client;

	private MyLocationListener listener;
	
	private BDLocation location;
	
	public MyLocationClient(Context context, MyLocationListener listener){
		this.listener = listener;
		//创建一个定位的client并注册类的监听
		client = new LocationClient(context);
		LocationClientOption option = getLocationOption();
		client.setLocOption(option);
		client.registerLocationListener(this);
	}
	
	private LocationClientOption getLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A span of 1000 ms requests repeating updates about once a second rather than a single
		// fix.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		return option;
	}
	
	public void start(){
		client.start();
	}
	
	public void stop(){
		client.stop();
	}
	
	public MyLocationListener getListener() {
		return listener;
	}

	public void setListener(MyLocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			//如果location为空，且收到定位信息，则是第一次收到信息
			if(this.location == null){
				listener.onFirstReceiveLocation(location);
			}
			listener.onReceiveLocation(location);
			this.location = location;
		}
	}

}
