/*
 * Gives subclasses one request path. postJson encodes the JSON body into a single para field and
 * posts it, and ActivityCallback reports back through the empty hook methods that subclasses
 * override. The lifecycle keeps shared state in order: onCreate prepares the window, the input
 * manager and the reused parameters; onStart creates gson; onResume and onPause report to
 * analytics; onDestroy cancels requests and unregisters from EventBus.
 */
package com.jalnevan.laborunion.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.NewsApplication;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.XorBase64;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Base activity. It sends requests through ActivityCallback, adds itself to NewsApplication on
 * every onStart and removes itself in onDestroy.
 */
public class BaseFragmentActivity extends android.support.v4.app.FragmentActivity {
	public final int defaultRequestCode = 800;
	/**
	 * Every subclass reports this same page name to analytics, because the field is final and
	 * fixed here.
	 */
	public final String pageName = "AnalyticsHome";
	Gson gson;
	Handler handler;
	public InputMethodManager inputMethodManager;
	EditText searchInput;
	private RequestParams params;

	public BaseFragmentActivity() {
		// FragmentActivityHandler reads searchInput, which is never assigned here. A subclass must set it
		// before sending message 0 or 1.
		handler = new FragmentActivityHandler(this);
	}

	/**
	 * The hooks do nothing by default, so a subclass overrides only the replies it cares about.
	 */
	public void onDataError(int requestCode, int errorCode, Object entity, String msg) {
	}

	public void onDataLoaded(int requestCode, Object result) {
	}

	public void onMessage(int requestCode, String msg) {
	}

	protected void openActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		startActivity(intent);
	}

	public void postJson(String url, JSONObject jsonObject, int requestCode,
			TypeToken tt) {
		// The log call gets the plain JSON, before it is encoded below.
		DebugLog.logFlagged("请求类:" + this.getClass().getSimpleName() + " 数据请求:url:" + url + "\n数据:", jsonObject, requestCode);
		// params is created in onCreate and is reused by every request.
		this.params.put("para", XorBase64.encode(jsonObject.toString()));
		// The callback gets the url, the request code and the TypeToken; the code lets one
		// activity tell its replies apart.
		HttpUtil.post(url, this.params, new ActivityCallback(this,url,requestCode,tt));
	}

	public void onRequestStart(int requestCode) {
	}

	public void onRequestFailed(int requestCode) {
	}

	public void onRequestEmpty(int requestCode) {
	}

	public void end(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestFeature must run before any content view is set, so subclasses must set their
		// layout after super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		this.params = new RequestParams();
	}

	@Override
	protected void onDestroy() {
		// Passing true also interrupts requests already running for this context, so their replies
		// are dropped before the activity goes away.
		HttpUtil.getClient().cancelRequests(this, true);
		// Subclasses that never registered with EventBus skip the unregister call.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		NewsApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity finishes, and the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this.getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this.getApplicationContext());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The status bar colour is reapplied on every start, not only on creation.
		CommonUtils.applyStatusBarColor(this);
		NewsApplication.getInstance().addActivity(this);
		// ActivityCallback reads gson, which exists only after onStart has run.
		gson = new Gson();
	}
}
