/*
 * Base fragment that sends form posts whose single para field carries the JSON payload encoded by
 * XorBase64, and routes each reply through a FragmentCallback to overridable hooks that do nothing
 * by default. Gson, the shared RequestParams and the context are set up in onCreate, which must
 * run before any post. Resume and pause report page start and end to MobclickAgent. onDestroyView
 * unregisters from EventBus and cancels the shared client's requests tied to the stored context.
 */
package com.jalnevan.laborunion.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.XorBase64;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment {
	public final int defaultRequestCode = 900;
	public final String tag = "Fragment";
	protected Context context;
	Gson gson;
	private RequestParams params;

	/**
	 * FragmentCallback calls these empty hooks: onPrepare at start, onRequestFinish at finish,
	 * onResponseData for code 1, onResponseError for a code above 1, onEmptyResult for other codes
	 * or a null parse, and onRequestTimeout for failures and parse errors.
	 */
	public void onPrepare() {
	}

	public void onRequestFinish(int requestCode) {
	}

	public void onResponseData(int requestCode, Object result) {
	}

	public void onResponseError(int requestCode, String msg) {
	}

	/**
	 * Overwrites the context field captured in onCreate, which onDestroyView later uses to cancel
	 * requests.
	 */
	public void openActivity(Context context, Class<?> cls) {
		this.context = context;
		Intent intent = new Intent(context, cls);
		startActivity(intent);
	}

	public void requestWithParams(String url, RequestParams params, int requestCode, TypeToken tt) {
		HttpUtil.post(url, params, new FragmentCallback(this, url, requestCode, tt));
	}

	public void postJson(String url, JSONObject jsonObject, int requestCode, TypeToken tt) {
		DebugLog.logFlagged("请求类:" + this.getClass().getSimpleName() + " 数据请求:url:" + url + "\n数据:", jsonObject, requestCode);
		// params is created only in onCreate, so posting before onCreate has run throws
		// NullPointerException.
		// Every request reuses this same params object.
		this.params.put("para", XorBase64.encode(jsonObject.toString()));
		this.requestWithParams(url, params, requestCode, tt);
	}

	public void postWithImage(String url, JSONObject jsonObject,
			int requestCode, TypeToken tt, InputStream is, String key) {
		DebugLog.logFlagged("请求类:" + this.getClass().getSimpleName() + " 数据请求:url:" + url + "\n数据:", jsonObject, requestCode);
		this.params.put("para", XorBase64.encode(jsonObject.toString()));
		// The stream goes under pic with key as its file name and is removed right after the
		// request is queued, so later posts on the shared params do not carry it.
		this.params.put("pic", is, key);
		this.requestWithParams(url, params, requestCode, tt);
		this.params.remove("pic");
	}

	public void onRequestTimeout(int requestCode) {
	}

	public void onEmptyResult(int requestCode) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// gson and params are set before super.onCreate, and context becomes the host activity.
		gson = new Gson();
		this.params = new RequestParams();
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onDestroyView() {
		if (EventBus.getDefault().isRegistered(this)) {
			// Passing true to cancelRequests also interrupts requests that are already running.
			EventBus.getDefault().unregister(this);
		}
		// Uses the context captured in onCreate.
		HttpUtil.getClient().cancelRequests(context, true);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
