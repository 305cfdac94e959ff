/*
 * Base for the app's activities, supplying the request pipeline, keyboard helpers and lifecycle
 * bookkeeping. postJson and postFile put an encoded "para" field into one shared RequestParams and
 * post it. Each response returns through ActivityJsonCallback to empty hooks such as onDataLoaded
 * and onRequestError, which subclasses override and tell apart by reqCode. Each start registers
 * the activity with NewsApplication and rebuilds gson, and destroy removes it again; pause and
 * resume report the page to the MobclickAgent analytics library.
 */
package com.jalnevan.laborunion.core;

import android.app.Activity;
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
import com.jalnevan.laborunion.NewsApplication;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.XorBase64;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.json.JSONObject;

public class BaseActivity extends Activity {

    /**
     * Rebuilt in onStart; ActivityJsonCallback reads it to parse every response.
     */
    Gson gson;
    /**
     * Target of the delayed focus message; requestInputFocus and dismissInput set it before
     * posting.
     */
    EditText focusedEditText;

    public InputMethodManager inputMethodManager;

    /**
     * Called for a server code above 1, after onTextResult; this hook and the other empty hooks do
     * nothing unless overridden.
     */
    public void onRequestResult(int reqCode, int code, Object object, String msg) {
    }

    public void onDataLoaded(int reqCode, Object object) {

    }

    public void onTextResult(int reqCode, String resultMsg) {

    }

    public void startActivityTo(Context context, Class<?> clazz) {
        startActivity(new Intent(context, clazz));
    }

    /**
     * Focus and keyboard follow 500 ms later through ActivityHandler; a null view is ignored.
     */
    public void requestInputFocus(EditText editText) {
        if (editText != null) {
            this.focusedEditText = editText;
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public void postJson(String url, JSONObject jsonParams, int reqCode, com.google.gson.reflect.TypeToken
            typeToken) {
        DebugLog.logFlagged("请求类:" + this.getClass().getSimpleName() + " 数据请求:url:" + url + "\n数据:",
                jsonParams, reqCode);
        // Overwrites any earlier "para" in the shared params, so each request carries only its own
        // JSON.
        params.put("para", XorBase64.encode(jsonParams.toString()));
        requestWithParams(url, params, reqCode, typeToken);
    }

    public void postFile(String url, JSONObject jsonParams, int reqCode, com.google.gson.reflect.TypeToken
            typeToken, InputStream inputStream, String uploadFileName) {
        DebugLog.logFlagged("请求类:" + this.getClass().getSimpleName() + " 数据请求:url:" + url + "\n数据:",
                jsonParams, reqCode);
        params.put("para", XorBase64.encode(jsonParams.toString()));
        params.put("pic", inputStream, uploadFileName);
        requestWithParams(url, params, reqCode, typeToken);
        // Removing the file after posting keeps later postJson calls on the shared params from
        // sending it again.
        params.remove("pic");
    }

    /**
     * Acts only on a focused view: it hides the keyboard, and then ActivityHandler finishes the
     * whole activity 200 ms later.
     */
    public void dismissInput(EditText editText) {
        if (editText != null && editText.isFocused()) {
            this.focusedEditText = editText;
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    public void onRequestStart(int reqCode) {

    }

    public void hideKeyboard(EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void onRequestError(int reqCode) {
    }

    public void onEmptyData(int reqCode) {

    }

    public void end(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestFeature before any content view is set, so subclasses must call
        // super.onCreate before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The single RequestParams shared by postJson and postFile; onCreate must run before any
        // post call.
        params = new RequestParams();
    }

    /**
     * Final, so every subclass reports the same page name.
     */
    public final String analyticsPageName = "AnalyticsHome";//友盟统计的页面名称

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(analyticsPageName);
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(analyticsPageName);
        MobclickAgent.onResume(getApplicationContext());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when a subclass has registered this activity with EventBus.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
        NewsApplication.getInstance().removeActivity(this);
    }

    /**
     * Catch-all event handler with an empty body; subclasses override it to react.
     */
    public void onEvent(Object event) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and super still receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NewsApplication.getInstance().addActivity(this);
        gson = new Gson();
        CommonUtils.applyStatusBarColor(this);
    }

    Handler handler = new ActivityHandler(this);

    private RequestParams params;

    private void requestWithParams(String url, RequestParams params, int reqCode, com.google.gson.reflect.TypeToken
            typeToken) {
        // The callback carries url and reqCode, so the hooks can tell concurrent requests apart.
        HttpUtil.post(url, params, new ActivityJsonCallback(this, url, reqCode, typeToken));
    }

}
