/*
 * Logs a user in with a phone number and an SMS code. Get-code validates the phone, disables its
 * button, starts a 60-second countdown and posts a code request; login validates both fields, adds
 * phone, code and a push token to the shared requestParams object and posts it. Replies come back
 * through the BaseActivity callbacks by request code. A successful login saves the user info,
 * opens MainActivity and finishes, while any failed code request cancels the countdown and
 * re-enables the button. Links open activation, the union application and forgotten-phone screens.
 */
package com.jalnevan.laborunion.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevan.laborunion.MainActivity;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.service.AddressService;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements TextWatcher, OnClickListener {
	/**
	 * Let the callbacks tell login replies from SMS-code replies.
	 */
	private final int REQUEST_LOGIN = 0;
	private final int REQUEST_SMS_CODE = 2;

	private Context appContext;
	private Preferences userPrefs;
	/**
	 * Created in onCreate and replaced on each code request; login reuses whatever object is
	 * current, so its keys such as "type" are overwritten rather than rebuilt.
	 */
	private JSONObject requestParams;

	private EditText phoneEdit;
	private EditText codeEdit;

	private View loginButton;
	private View loadingView;

	TextView getCodeButton;

	@SuppressLint("NewApi")
	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		// Prefills the login name stored in Preferences.
		phoneEdit.setText(userPrefs.getLoginName());
		phoneEdit.addTextChangedListener(this);

		codeEdit = (EditText) findViewById(R.id.edit_login_code);
		codeEdit.addTextChangedListener(this);

		getCodeButton = (TextView) findViewById(R.id.btn_get_code);
		getCodeButton.setOnClickListener(this);

		TextView forgetButton = (TextView) findViewById(R.id.btn_forget_phone);
		forgetButton.setOnClickListener(this);
		forgetButton.setText(Html.fromHtml("<u><font color=\"#777777\">忘记手机号？</font></u>"));

		TextView activateButton = (TextView) findViewById(R.id.btn_activate);
		activateButton.setOnClickListener(this);
		activateButton.setText(Html.fromHtml("<font color=\"#777777\">首次使用请先</font><u><font color=\"#e43838\">激活账号</font></u>"));

		TextView applyButton = (TextView) findViewById(R.id.btn_gonghui_apply);
		applyButton.setOnClickListener(this);
		applyButton.setText(Html.fromHtml("<font color=\"#777777\">所在单位尚未建立工会？</font><u><font color=\"#e43838\">点击立即申请建会</font></u>"));

		loginButton = findViewById(R.id.btn_submit);
		loginButton.setOnClickListener(this);

		loadingView = findViewById(R.id.v_loading);
	}

	/**
	 * Enables login only when both fields are non-blank after trimming; the phone format is
	 * checked later in validateLogin.
	 */
	private void updateLoginButton() {
		int emptyCount = 0;
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			emptyCount++;
		}

		if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			emptyCount++;
		}
		if (emptyCount == 0) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}

	/**
	 * Stops at the first problem, in order: empty phone, a format rejected by
	 * CommonUtils.isMobileNumber, then an empty code; returns true only if all pass.
	 */
	private boolean validateLogin() {
		boolean result = false;
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			ToastUtil.showToast(appContext, "手机号为空，请输入");
			requestInputFocus(phoneEdit);
		} else if (!CommonUtils.isMobileNumber(phoneEdit.getText().toString())) {
			ToastUtil.showToast(appContext, "手机号格式错误");
			requestInputFocus(phoneEdit);
		} else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			ToastUtil.showToast(appContext, "验证码为空，请输入");
			requestInputFocus(codeEdit);
		}else {
			result = true;
		}
		return result;
	}

	/**
	 * 60000 ms in total with 1000 ms ticks; built when the field is initialised, before onCreate
	 * runs.
	 */
	CountDownTimer countDownTimer = new LoginCountdownTimer(this, 60 * 1000L, 1000L);

	private void startCountDown() {
		countDownTimer.start();
	}

	/**
	 * Stops the timer and restores the label and enabled state, so a new code can be requested at
	 * once.
	 */
	private void cancelCountDown() {
		countDownTimer.cancel();
		getCodeButton.setText("获取验证码");
		getCodeButton.setEnabled(true);
	}

	/**
	 * Records the number sent with the latest login attempt.
	 */
	String phone = "";

	@Override
	public void onRequestResult(int requestCode, int resultCode, Object data, String message) {
		loadingView.setVisibility(View.GONE);
		hideKeyboard(phoneEdit);
		hideKeyboard(codeEdit);
		switch (requestCode) {
		case REQUEST_LOGIN:
			// For login, resultCode 2 replaces the server message with an activate-account prompt;
			// any other code shows the message.
			if (2 == resultCode) {
				ToastUtil.showToast(appContext, "请确定激活账号");
			} else {
				ToastUtil.showToast(appContext, message);
			}
			break;
		case REQUEST_SMS_CODE:
			// For SMS, resultCode 3 shows the not-activated prompt and 4 the server message, while
			// other codes show nothing; in every case the countdown is cancelled.
			if (3 == resultCode) {
				ToastUtil.showToast(appContext, "手机未激活,请先激活");
			}
			if (4 == resultCode) {
				ToastUtil.showToast(appContext, message);
			}
			cancelCountDown();
			
			break;
		}
	}

	@Override
	public void onDataLoaded(int requestCode, Object data) {
		switch (requestCode) {
		case REQUEST_LOGIN:
			UserInfoBean userInfo = (UserInfoBean) data;
			// The user info is saved before MainActivity opens, and finish() removes this screen
			// so Back does not return to it.
			CommonUtils.saveUserInfo(appContext, userInfo);
			startActivityTo(appContext, MainActivity.class);
			finish();
			break;
		}
	}

	@Override
	public void onRequestError(int requestCode) {
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(appContext, "网络请求失败，请检查网络设置");
		// Only a failed code request cancels the countdown; a failed login just hides the loading
		// view.
		if (REQUEST_SMS_CODE == requestCode) {
			cancelCountDown();
		}
	}

	@Override
	public void onEmptyData(int requestCode) {
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(appContext, "网络请求失败，请检查网络设置");
		if (REQUEST_SMS_CODE == requestCode) {
			cancelCountDown();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		updateLoginButton();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_get_code:
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				ToastUtil.showToast(appContext, "手机号为空，请输入");
				requestInputFocus(phoneEdit);
			} else if (!CommonUtils.isMobileNumber(phoneEdit.getText().toString())) {
				ToastUtil.showToast(appContext, "请输入正确的手机号");
				requestInputFocus(phoneEdit);
			}else if ("13000000000".equals(phoneEdit.getText().toString())) {
					ToastUtil.showToast(appContext, "请输入验证码直接登录");
			}
			else {
				// Disabled before posting; in this class only cancelCountDown re-enables it.
				getCodeButton.setEnabled(false);
				// A fresh common-parameter object for every code request; a JSONException while
				// adding keys is only printed, so the request is still posted.
				requestParams = new CommonParams(appContext).toJson();
				try {
					requestParams.put("phone", phoneEdit.getText().toString());
					requestParams.put("type", "2");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startCountDown();
				postJson(ApiUrls.SMS_CODE_URL, requestParams, REQUEST_SMS_CODE, new LoginSmsType(this));
			}
			break;
		case R.id.btn_submit:
			if (validateLogin()) {
				loadingView.setVisibility(View.VISIBLE);
				try {
					phone = phoneEdit.getText().toString();
					requestParams.put("type", "1");
					requestParams.put("phone", phoneEdit.getText().toString());		
					requestParams.put("code", codeEdit.getText().toString().trim());
					// When the push registration id is empty, the token becomes device id + MAC
					// address + phone joined as one string.
					String deviceToken = UmengRegistrar.getRegistrationId(appContext);
					if(TextUtils.isEmpty(deviceToken)){
						deviceToken = CommonUtils.getDeviceId(appContext) + CommonUtils.getMacAddress(appContext)+phoneEdit.getText().toString();
					}
					requestParams.put("token",deviceToken);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				postJson(ApiUrls.LOGIN_URL, requestParams, REQUEST_LOGIN, new UserInfoResponseType(this));
				hideKeyboard(phoneEdit);
				hideKeyboard(codeEdit);
			}
			break;
		case R.id.btn_activate:
			startActivityTo(appContext, ActivateActivity.class);
			break;
		case R.id.btn_gonghui_apply:
			startActivityTo(appContext, GonghuiApplyActivity.class);
			break;
		case R.id.btn_forget_phone:
			startActivityTo(appContext, ForgetPhoneActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// appContext and userPrefs must be set before initViews, which reads the stored login
		// name; requestParams is built here so login works without a prior code request.
		appContext = getApplicationContext();
		userPrefs = Preferences.getInstance(appContext);
		requestParams = new CommonParams(appContext).toJson();
		// The isRegistered guard avoids a second registration; onDestroy undoes it with the same
		// check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	// 启动地址服务
	@Override
	protected void onStart() {
		// Starts AddressService each time the screen becomes visible.
		super.onStart();
		Intent intent = new Intent(appContext, AddressService.class);
		appContext.startService(intent);
	}
}
