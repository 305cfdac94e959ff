/*
 * Background service that obtains a device location and broadcasts it. onCreate broadcasts a
 * state-0 LocationBean when GPS is off, then builds the location client and registers a
 * LocationReceiver; onStartCommand or onRebind starts the client. LocationReceiver shares
 * locationClient and retryCount with this service and stops both once an address arrives.
 */
package com.jalnevan.laborunion.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalnevan.laborunion.bean.LocationBean;
import com.jalnevan.laborunion.broadcast.BroadcastHelper;
import com.jalnevan.laborunion.util.CommonUtils;

public class AddressService extends Service {
	/**
	 * Package-visible so that LocationReceiver can stop it after a fix.
	 */
	LocationClient locationClient;
	private LocationReceiver locationListener;

	/**
	 * Counts location callbacks; LocationReceiver calls stopSelf on the sixth, when the value read
	 * is 5.
	 */
	int retryCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The state-0 broadcast does not return early, so the client is still created and
		// configured below.
		if (!CommonUtils.isGpsEnabled(getApplicationContext())) {
			Bundle bundle = new Bundle();
			LocationBean bean = new LocationBean();
			bean.setState(0);
			bundle.putSerializable("address_service_locationbean", bean);
			bundle.putAll(bundle);
			BroadcastHelper.sendBroadcast(this, "com.jalnevan.laborunion.location", bundle);
		}
		locationListener = new LocationReceiver(this);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		configureLocationClient();
	}

	private void configureLocationClient() {
		LocationClientOption clientOption = new LocationClientOption();
		clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		clientOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		clientOption.setScanSpan(1000);// 设置发起定位请求的间隔时间,ms
		clientOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		clientOption.setOpenGps(true);// 设置是否使用gps
		clientOption.setIgnoreKillProcess(true);// 设置是否在stop的时候杀死定位进程
		locationClient.setLocOption(clientOption);
	}

	@Override
	public void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		// locationClient is assigned in onCreate, which runs before any rebind.
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (locationClient != null && !locationClient.isStarted()) {
			locationClient.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
