/*
 * Started service that, on each start, builds one request parameter set and posts it to the
 * upgrade and loading-image endpoints. UpgradeCallback and ImageCallback read appContext, settings
 * and gson from this instance, so those fields must be assigned before the requests go out.
 */
package com.jalnevan.laborunion.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.HttpUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.XorBase64;

public class UpgradeService extends Service {

	Context appContext;
	Preferences settings;
	Gson gson;

	private RequestParams params;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		appContext = getApplicationContext();
		params = new RequestParams();
		// The common parameters are serialized to JSON, passed through XorBase64.encode and sent
		// as the single "para" field shared by both requests.
		params.put("para", XorBase64.encode(new CommonParams(appContext).toJson().toString()));
		gson = new Gson();
		settings = Preferences.getInstance(appContext);
		checkAppVersion();// 版本检测
		loadSplashImage(); // 图片下载
		prepareUpdate();
		return super.onStartCommand(intent, flags, startId);
	}

	private void checkAppVersion() {
		HttpUtil.postParams(ApiUrls.upgradeUrl, new UpgradeCallback(this), params);
	}

	private void loadSplashImage() {
		HttpUtil.postParams(ApiUrls.loadingImageUrl, new ImageCallback(this), params);
	}

	private void prepareUpdate() {
	}
}
