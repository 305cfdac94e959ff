/*
 * Collects the device and user fields sent with requests: device id, subscriber id, model, brand,
 * app version code and name, platform android, and uid, unionId and cityId read from Preferences.
 * getParams writes them into a RequestParams and toJson into a JSONObject. Both objects live as
 * long as the instance, so repeated calls overwrite the same keys and return the same object.
 * addUidToUrl appends only the uid to a URL's query string.
 */
package com.jalnevan.laborunion.core;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParams {

	private RequestParams params;
	private JSONObject jsonParams;
	private final String tokenKey = "token";
	private final String meiKey = "mei";
	private final String msiKey = "msi";
	private final String platformKey = "platform";
	private final String modelKey = "model";
	private final String versionCodeKey = "versionCode";
	private final String versionNameKey = "versionName";
	private final String brandKey = "brand";
	private final String uidKey = "uid";
	private final String cityIdKey = "cityId";
	private final String unionIdKey = "unionId";
	Preferences userInfo;
	Context context;

	public CommonParams(Context context){
		this.params = new RequestParams();
		this.jsonParams = new JSONObject();
		userInfo = Preferences.getInstance(context);
		this.context = context;
	}

	public RequestParams getParams() {
		// Values are read again on every call, so a uid or city changed in Preferences shows up in
		// the next call.
		params.put(meiKey, CommonUtils.getDeviceId(context));
		params.put(msiKey, CommonUtils.getSubscriberId(context));
		params.put(platformKey, "android");
		params.put(modelKey, CommonUtils.getModel());
		params.put(versionCodeKey, String.valueOf(CommonUtils.getVersionCode(context)));
		params.put(versionNameKey, String.valueOf(CommonUtils.getVersionName(context)));
		params.put(brandKey, CommonUtils.getBrand());
		params.put(uidKey, userInfo.getUid());
		params.put(unionIdKey, userInfo.getUnionId());
		params.put(cityIdKey, userInfo.getCityId());
		
		return params;
	}
	
	/**
	 * Chooses ? or & by whether the URL already has a question mark, and a non-null URL always
	 * ends with a trailing &, e.g. a/b gives a/b?uid=7& and a?x=1 gives a?x=1&uid=7&; null gives
	 * an empty string.
	 */
	public String addUidToUrl(String url){
		if(url == null){
			return "";
		}else{
			StringBuffer sb = new StringBuffer(url);
			if (url.contains("?")) {
				sb.append("&");
			} else {
				sb.append("?");
			}
			sb.append(String.format("uid=%s&", userInfo.getUid()));
			return sb.toString();
		}
	}
	
	public JSONObject toJson(){
		try {
			jsonParams.put(meiKey, CommonUtils.getDeviceId(context));
			jsonParams.put(msiKey, CommonUtils.getSubscriberId(context));
			jsonParams.put(platformKey, "android");
			jsonParams.put(modelKey, CommonUtils.getModel());
			jsonParams.put(versionCodeKey, String.valueOf(CommonUtils.getVersionCode(context)));
			jsonParams.put(versionNameKey, String.valueOf(CommonUtils.getVersionName(context)));
			jsonParams.put(brandKey, CommonUtils.getBrand());
			jsonParams.put(uidKey, userInfo.getUid());
			jsonParams.put(unionIdKey, userInfo.getUnionId());
			jsonParams.put(cityIdKey, userInfo.getCityId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return jsonParams; 
	}
	
}
