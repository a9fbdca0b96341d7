/*
 * Wraps the Baidu location SDK behind one shared instance. start builds a new LocationClient,
 * registers the inner listener and begins periodic fixes. Each non-null fix is handed to the
 * IEvent given to start, and end stops the client and removes the listener.
 */
package com.pridavex.utils;

import android.content.Context;

import cn.ml.base.utils.IEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @类型说明: 百度定位  
 * @文件名: MLLocationUtils.java
 */
public class MLLocationUtils {

	/***
	 * 百度定位
	 */
	public static LocationClient mLocationClient = null;
	/**
	 * Replaced on each start call, so only the latest caller receives fixes.
	 */
	private IEvent<BDLocation> mEvent; //定位回调

	public static MLLocationUtils getInstance(){
		return INSTANCE;
	}
	private static MLLocationUtils INSTANCE = new MLLocationUtils();

	/**
	 * 开始定位
	 * @param mContext
	 * @param iEvent
	 */
	public void start(Context mContext,IEvent<BDLocation> iEvent){
		// Stored before the listener is registered so the first fix already has a callback to
		// reach.
		mEvent = iEvent; //定位事件回调

		//声明LocationClient类
		mLocationClient = new LocationClient( mContext );
		//注册监听函数
		mLocationClient.registerLocationListener( myListener );
		//百度地图设置
		LocationClientOption option = new LocationClientOption();
		option.setTimeOut(2000);//定位超时时间
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);//可选，默认false,设置是否使用gps
		option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
		// With 60000 ms the client requests a new fix once a minute until end is called.
		option.setScanSpan(60000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		mLocationClient.setLocOption( option );
		mLocationClient.start();

	}

	/**
	 * 停止定位
	 */
	public void end(){
		// Relies on start having run first, since mLocationClient is only assigned there.
		mLocationClient.stop();//关闭定位
		mLocationClient.unRegisterLocationListener(myListener);//取消注册监听
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
			if (location != null){
				// Passes null as the first argument and the fix as the second.
				mEvent.onEvent(null, location);
			}
		}

		/**
		 * Left empty, so POI results are ignored.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/***** 百度定位事件监听  ************/
	public MyLocationListenner myListener = new MyLocationListenner();


}
