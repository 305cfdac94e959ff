/*
 * Verifies the user by ID card, union card, phone and SMS code, then signs them in with the
 * returned user info. Two requests share this screen, told apart by their request codes.
 * smsRequestType sends the phone to the SMS endpoint and runs a 60-second countdown on the send
 * button. verifyRequestType posts all four inputs with type "3" and the push registration id to
 * the user endpoint. On verify success, user info is saved, a PhoneChangedEvent is posted on
 * EventBus, and MainActivity replaces this screen. A text watcher on all four inputs enables
 * submit only when none is blank.
 */
package com.jalnevan.laborunion.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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
import com.jalnevan.laborunion.event.PhoneChangedEvent;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPhoneActivity extends BaseActivity implements TextWatcher, OnClickListener {
	private Context context;
	private Preferences userHelper;
	private EditText phoneInput;
	private EditText codeInput;
	private EditText unionCardInput;
	private EditText idCardInput;
	
	private TextView submitButton;
	TextView sendCodeButton;
	private View loadingView;
	private JSONObject params;
	
	/**
	 * Request codes passed to postJson and matched in the callbacks to tell the verify and SMS
	 * replies apart.
	 */
	private final int verifyRequestType = 0;

	private final int smsRequestType = 2;
	/**
	 * 60000 ms total with a 1000 ms tick, built once at field initialisation with this activity.
	 */
	CountDownTimer countDownTimer = new SmsCountDownTimer(ForgetPhoneActivity.this, 60000, 1000);
	
	@SuppressLint("NewApi")
	private void initViews() {
		sendCodeButton = (TextView) findViewById(R.id.ForgetPhoneActivity_sendcode);
		sendCodeButton.setOnClickListener(this);
		idCardInput = (EditText) findViewById(R.id.ForgetPasswordActivity_idcard);
		idCardInput.addTextChangedListener(this);
		phoneInput = (EditText) findViewById(R.id.common_order_edit_phone);
		phoneInput.addTextChangedListener(this);
		unionCardInput = (EditText) findViewById(R.id.ForgetPhoneActivity_unioncard);
		unionCardInput.addTextChangedListener(this);
		codeInput = (EditText) findViewById(R.id.ForgetPhoneActivity_code);
		codeInput.addTextChangedListener(this);
		
		loadingView = findViewById(R.id.common_loading);
		submitButton = ((TextView) findViewById(R.id.common_submit));
		submitButton.setOnClickListener(this);
	}
	/**
	 * 验证用户输入
	 */
	private boolean validateInput() {

		// Checks untrimmed text in order: ID card, union card, phone, then code. The first empty
		// field gets a toast and the focus.
		if (TextUtils.isEmpty(idCardInput.getText().toString())) {
			ToastUtil.showToast(context, "身份证为空，请输入");
			requestInputFocus(idCardInput);
			return false;
		}else if (TextUtils.isEmpty(unionCardInput.getText().toString())) {
			ToastUtil.showToast(context, "工会卡号为空，请输入");
			requestInputFocus(unionCardInput);
			return false;
		} else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			ToastUtil.showToast(context, "手机号为空，请输入");
			requestInputFocus(phoneInput);
			return false;
		} else if (TextUtils.isEmpty(codeInput.getText().toString())) {
			ToastUtil.showToast(context, "验证码为空，请输入");
			requestInputFocus(codeInput);
			return false;
		}
		
		return true;
	}
	
	/**
	 * 根据输入改变提交按钮的状态
	 */
	private void updateSubmitState() {
		// Counts blank trimmed fields: phone filled but code blank gives count 1, so submit stays
		// disabled.
		int count = 0;
		if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
			count++;
		}
		if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
			count++;
		}
		if (TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
			count++;
		}
		if (TextUtils.isEmpty(unionCardInput.getText().toString().trim())) {
			count++;
		}
		if (count == 0) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startCountDown() {
		countDownTimer.start();
	}

	/**
	 * 取消倒计时
	 */
	private void resetCountDown() {
		// Cancelling alone would leave the button disabled, so the label and enabled state are
		// restored here to allow another request.
		countDownTimer.cancel();
		sendCodeButton.setText("获取验证码");
		sendCodeButton.setEnabled(true);
	}
	
	@Override
	public void onRequestResult(int type, int resultCode, Object obj, String errorMessage) {
		loadingView.setVisibility(View.GONE);
		hideKeyboard(phoneInput);
		hideKeyboard(codeInput);
		switch (type) {
		case verifyRequestType:
			if (resultCode == 2) {
				ToastUtil.showToast(context, "身份证号或工会卡号错误");
				
			} else {
				ToastUtil.showToast(context, errorMessage);
			}

			break;
			
		case smsRequestType:
			if (resultCode == 3) {
				ToastUtil.showToast(context, "手机未激活,请先激活");
			}else if(resultCode == 4){
				ToastUtil.showToast(context, "短信发送失败,请重试");
			} else {
				ToastUtil.showToast(context, errorMessage);
			}
			resetCountDown();
			break;

		default:
			break;
		}
		
		
	}

	
	@Override
	public void onDataLoaded(int type, Object result) {
		// Only the verify reply is handled here; a successful SMS reply does nothing, and the
		// countdown keeps running.
		switch (type) {
		case verifyRequestType:
			UserInfoBean userInfoBean = (UserInfoBean) result;
			CommonUtils.saveUserInfo(context, userInfoBean);
			EventBus.getDefault().post(new PhoneChangedEvent());
			startActivityTo(context, MainActivity.class);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		updateSubmitState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onRequestError(int requestType) {
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(context, "网络异常");
		// Only an SMS request resets the countdown; a failed verify leaves the send button as it
		// is.
		if (smsRequestType == requestType) {
			resetCountDown();
		}
	}

	@Override
	public void onEmptyData(int requestType) {
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(context, "信息有误，请重新输入");
		if (smsRequestType == requestType) {
			resetCountDown();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ForgetPhoneActivity_sendcode:
			// Sending a code needs only a non-empty, valid mobile number; the other fields are not
			// checked.
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				ToastUtil.showToast(context, "手机号为空，请输入");
			} else if (!CommonUtils.isMobileNumber(phoneInput.getText().toString())) {
				ToastUtil.showToast(context, "请输入正确的手机号");
			} else {
				sendCodeButton.setEnabled(false);
				params= new CommonParams(context).toJson();
				
				try {
					params.put("phone", phoneInput.getText().toString());
					params.put("type", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The countdown starts before the request, so a failure callback can cancel it and
				// re-enable the button.
				startCountDown();
				postJson(ApiUrls.SMS_URL, params, smsRequestType, new SmsTypeToken(this));
			}
			break;

		case R.id.common_submit:
			if (validateInput()) {
				loadingView.setVisibility(View.VISIBLE);
				params = new CommonParams(context).toJson();
				try {
					params.put("type", "3");
					params.put("idCard", idCardInput.getText().toString());
					params.put("unionCard", unionCardInput.getText().toString());
					params.put("phone", phoneInput.getText().toString());
					params.put("code", codeInput.getText().toString().trim());
					// The push registration id is sent as token alongside the verification fields.
					params.put("token", UmengRegistrar.getRegistrationId(context));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				postJson(ApiUrls.USER_URL, params, verifyRequestType, new ForgetPhoneUserInfoToken(this));
				// The keyboards are hidden right after sending, and again in onRequestResult.
				hideKeyboard(idCardInput);
				hideKeyboard(codeInput);
			}
			
			break;

		}
	}
	
	
	
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetphone);
       context = getApplicationContext();
       userHelper =  Preferences.getInstance(context);
       initViews();
    }

	
}
