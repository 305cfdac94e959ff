package com.jalnevan.laborunion.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.b.a.a.j;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.XorBase64;
import com.umeng.a.g;

import java.io.InputStream;

import org.json.JSONObject;

import b.a.a.c_2;

/**
 * Base for fragments that send requests. FragmentCallback reports back through the on* hooks
 * below, passing the requestCode that was given to the request.
 */
public class BaseFragment extends Fragment {
	public final int defaultRequestCode = 900;
	public final String tag = "Fragment";
	protected Context context;
	Gson gson;
	private j params;

	public void onPrepare() {
	}

	public void onRequestFinish(int requestCode) {
	}

	public void onResponseData(int requestCode, Object result) {
	}

	public void onResponseError(int requestCode, String msg) {
	}

	public void openActivity(Context context, Class<?> cls) {
		this.context = context;
		Intent intent = new Intent(context, cls);
		a(intent);
	}

	public void requestWithParams(String url, j params, int requestCode, TypeToken tt) {
		HttpUtil.post(url, params, new FragmentCallback(this, url, requestCode, tt));
	}

	public void postJson(String url, JSONObject jsonObject, int requestCode, TypeToken tt) {
		DebugLog.flg("请求类:" + this.getClass().getSimpleName() + " 数据请求:url:" + url + "\n数据:", jsonObject, requestCode);
		// params is created only in d, so posting before d has run throws NullPointerException.
		// Every request reuses this same params object.
		this.params.a("para", XorBase64.encode(jsonObject.toString()));
		this.requestWithParams(url, params, requestCode, tt);
	}

	public void postWithImage(String url, JSONObject jsonObject,
			int requestCode, TypeToken tt, InputStream is, String key) {
		DebugLog.flg("请求类:" + this.getClass().getSimpleName() + " 数据请求:url:" + url + "\n数据:", jsonObject, requestCode);
		this.params.a("para", XorBase64.encode(jsonObject.toString()));
		this.params.a("pic", is, key);
		this.requestWithParams(url, params, requestCode, tt);
	}

	public void onRequestTimeout(int requestCode) {
	}

	public void onEmptyResult(int requestCode) {
	}

	@Override
	public void d(Bundle savedInstanceState) {
		// gson must exist before any response arrives, because FragmentCallback reads it from this
		// fragment.
		gson = new Gson();
		this.params = new j();
		super.d(savedInstanceState);
		context = c();
	}

	@Override
	public void j() {
		super.j();
	}

	@Override
	public void k() {
		super.k();
		g.a(tag);
		g.b(c());
	}

	@Override
	public void l() {
		super.l();
		g.b(tag);
		g.a(c());
	}

	@Override
	public void n() {
		if (c_2.a().b(this)) {
			c_2.a().c(this);
		}
		// Uses the context captured in d.
		HttpUtil.getClient().a(context, true);
		super.n();
	}

	@Override
	public void o() {
		super.o();
	}
}
