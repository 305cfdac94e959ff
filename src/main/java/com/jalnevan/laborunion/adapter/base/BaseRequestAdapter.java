/*
 * Adapter base that posts a request through HttpUtil and reports the outcome through the onSuccess
 * overloads, carrying the caller's what, position and item so the subclass knows which request and
 * row it concerns. RequestCallback parses the reply with this class's Gson instance and picks the
 * overload.
 */
package com.jalnevan.laborunion.adapter.base;

import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.HttpUtil;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.XorBase64;

import org.json.JSONObject;

public abstract class BaseRequestAdapter<T> extends BaseAdapter {
	Gson gson = new Gson();
	/**
	 * One params object serves every JSON request, and each call overwrites its "para" entry.
	 */
	private RequestParams params = new RequestParams();

	public void request(String url, RequestParams q, final int what,
			final int position, final T t, final TypeToken tt) {

		HttpUtil.post(url, q, new RequestCallback(this, tt, what, position,
				t));

	}

	/**
	 * Failures and empty results both end in the three-argument onSuccess, so a subclass cannot
	 * tell them apart there.
	 */
	final void onFailure(int what, int position, T t) {
		onSuccess(what, position, t);
	}

	final void onEmpty(int what, int position, T t) {
		onSuccess(what, position, t);

	}

	protected abstract void onSuccess(int what, int position, T t,
			String str);

	protected abstract void onSuccess(int what, int position, T t, Object obj);

	protected abstract void onSuccess(int what, int position, T t);

	protected void onStart(int what) {

	}

	/**
	 * q must not be null, since its text is logged and encoded before sending.
	 */
	public void request(String url, JSONObject q, final int what,
			final int position, final T t, final TypeToken tt) {

		DebugLog.logDebugWithTag("AdapterRequest请求:", q.toString());
		params.put("para", XorBase64.encode(q.toString()));
		this.request(url, params, what, position, t, tt);
	}
}
