/*
 * Collects an application from members who cannot activate directly: name, ID card, union card
 * number, phone, company, sex and an SMS code. As on the activation screen, text watchers enable
 * submit only while every text field holds text, and a 60-second countdown guards the get-code
 * button. Submitting copies the fields into an ActivateApplyRequestParam, passes the common JSON
 * params to that model, adds the code and posts to the activation endpoint. Every callback first
 * restores the submit button. Success posts an ActivateFinishEvent to close ActivateActivity and
 * shows a dialog saying the application awaits review.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.ActivateApplyRequestParam;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.ActivateFinishEvent;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateApplyActivity extends BaseActivity implements TextWatcher, View.OnClickListener, 
		RadioGroup.OnCheckedChangeListener {

	private Context appContext;
	private EditText nameInput;
	private EditText idCardInput;
	private EditText unionCardInput;
	private EditText phoneInput;
	private EditText companyInput;
	private RadioGroup sexGroup;
	private EditText verifyCodeInput;
	
	private TextView submitButton;
	TextView getCodeButton;
	private Preferences prefsManager;

	/**
	 * Tags for postJson. The callbacks compare against them to decide whether the countdown must
	 * be cancelled.
	 */
	private final int typeSms = 0;
	private final int typeRegister = 1;
	/**
	 * Holds the form values. Sex is written by onCheckedChanged whenever the choice changes, and
	 * the other fields are copied in just before posting.
	 */
	private ActivateApplyRequestParam activateApplyModel;

	/**
	 * Runs for 60 000 ms with 1 000 ms ticks and is cancelled through resetCountDown.
	 */
	CountDownTimer countDownTimer = new ActivateApplyCountdownTimer(this, 60000, 1000);

	@SuppressLint("NewApi")
	private void initViews() {
		
		activateApplyModel = new ActivateApplyRequestParam();
		nameInput = (EditText) findViewById(R.id.input_name_edit_text);
		nameInput.addTextChangedListener(this);
		
		idCardInput = (EditText) findViewById(R.id.id_card_edit_text);
		idCardInput.addTextChangedListener(this);
		
		unionCardInput = (EditText) findViewById(R.id.input_gonghuikahao_edit_text);
		unionCardInput.addTextChangedListener(this);
		
		phoneInput = (EditText) findViewById(R.id.input_apply_phone_edit_text);
		phoneInput.addTextChangedListener(this);
		
		companyInput = (EditText) findViewById(R.id.input_company_edit_text);
		companyInput.addTextChangedListener(this);

		sexGroup = (RadioGroup) findViewById(R.id.radioGroup_sex);
		// Registered before the male button is checked below, so that first check already reaches
		// onCheckedChanged.
		sexGroup.setOnCheckedChangeListener(this);
		
		
		submitButton = (TextView) findViewById(R.id.submit_text_view);
		submitButton.setOnClickListener(this);
		
		getCodeButton = (TextView) findViewById(R.id.getcode_text_view);
		getCodeButton.setOnClickListener(this);
		
		verifyCodeInput = (EditText) findViewById(R.id.input_verify_edit_text);
		verifyCodeInput.addTextChangedListener(this);
		
		RadioButton maleButton = (RadioButton) findViewById(R.id.male_radio_button_id);
		// Checking male fires the group listener, so the model starts with sex "1" without any
		// user action.
		maleButton.setChecked(true);
	}

	/**
	 * Stops at the first failing rule, shows a toast, focuses that field and returns false. Name,
	 * ID and union card must be 1 to 20 characters, and company 1 to 30, so a 21-character ID is
	 * rejected. The SMS code is not checked here; only updateSubmitState keeps submit disabled
	 * while it is empty.
	 */
	private boolean validateInput() {
		boolean validateFlag = false;

		if (TextUtils.isEmpty(nameInput.getText().toString())) {
			// required alert tips
			ToastUtil.showToast(appContext,"姓名不能为空");
			requestInputFocus(nameInput);
			
		} else if (nameInput.getText().toString().length() > 20) {
			ToastUtil.showToast(appContext,"姓名过长,不能超过20字");
			requestInputFocus(nameInput);
			
		} else if (TextUtils.isEmpty(idCardInput.getText().toString())) {
			ToastUtil.showToast(appContext,"身份证不能为空");
			requestInputFocus(idCardInput);
			
		}else if (idCardInput.getText().toString().length() > 20) {
			ToastUtil.showToast(appContext,"身份证号过长,不能超过20个字符");
			requestInputFocus(idCardInput);

		}else if (TextUtils.isEmpty(unionCardInput.getText().toString())) {
			ToastUtil.showToast(appContext,"工会卡号不能为空");
			requestInputFocus(unionCardInput);
			
		} else if (unionCardInput.getText().toString().length() > 20) {
			ToastUtil.showToast(appContext,"工会卡号过长,不能超过20个字符");
			requestInputFocus(unionCardInput);

		} else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			ToastUtil.showToast(appContext,"手机号码不能为空");
			requestInputFocus(phoneInput);
			
		} else if (!CommonUtils.isMobileNumber(phoneInput.getText().toString())) {
			ToastUtil.showToast(appContext,"手机号格式错误");
			requestInputFocus(phoneInput);

		} else if (TextUtils.isEmpty(companyInput.getText().toString())) {
			ToastUtil.showToast(appContext,"单位名称不能为空");
			requestInputFocus(companyInput);

		} else if (companyInput.getText().toString().length() > 30) {
			ToastUtil.showToast(appContext,"单位名称过长,不能超过30个字符");
			requestInputFocus(companyInput);

		} else {
			validateFlag = true;
		}

		return validateFlag;
	}

	/**
	 * Counts six trimmed fields, and any empty one disables submit.
	 */
	private void updateSubmitState() {
		
		int i = 0;
		if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
			i++;
		}
		if (TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
			i++;
		}
		if (TextUtils.isEmpty(unionCardInput.getText().toString().trim())) {
			i++;
		}
		if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
			i++;
		}
		if (TextUtils.isEmpty(companyInput.getText().toString().trim())) {
			i++;
		}
		if (TextUtils.isEmpty(verifyCodeInput.getText().toString().trim())) {
			i++;
		}

		if (i == 0) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	private void startCountDown() {
		countDownTimer.start();
	}

	private void resetCountDown() {
		countDownTimer.cancel();
		getCodeButton.setText("获取验证码");
		getCodeButton.setEnabled(true);
	}
	
	/**
	 * Recomputes the enabled state from the fields rather than forcing it on, then restores the
	 * label that submit replaced with "正在提交中".
	 */
	private void resetSubmitButton() {
		updateSubmitState();
		submitButton.setText("提交审核");
	}

	@Override
	public void onRequestResult(int type, int ret, Object data, String info) {
		resetSubmitButton();
		
		ToastUtil.showToast(appContext,info);
		if (type == typeSms && ret != 1) {
			resetCountDown();
		}
	}

	@Override
	public void onDataLoaded(int type, Object result) {
		
		switch (type) {
		case typeRegister:
			this.hideKeyboard(nameInput);
			resetSubmitButton();
			// ActivateActivity subscribes to this event and finishes on it, so that screen closes
			// behind the dialog.
			EventBus.getDefault().post(new ActivateFinishEvent());
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitle("操作结果");
			builder.setMessage("信息提交成功,请耐心等待审核结果!");
			builder.setPositiveButton(R.string.app_messages_key, new ActivateApplyLoginClickListener(this));
			// The dialog cannot be cancelled, so it ends only through the positive button, handled
			// by ActivateApplyLoginClickListener.
			builder.setCancelable(false);
			builder.show();
			
		default:
			break;
		}
	}

	@Override
	public void onRequestError(int type) {
		// Restores submit, reports a network error, and for the SMS tag frees the get-code button.
		resetSubmitButton();
		
		ToastUtil.showToast(appContext,"网络异常");
		if (type == typeSms) {
			resetCountDown();
		}
	}

	@Override
	public void onEmptyData(int type) {
		resetSubmitButton();
		
		ToastUtil.showToast(appContext,"信息有误，请重新输入");
		if (type == typeSms) {
			resetCountDown();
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
		updateSubmitState();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Changing sex also restores the submit label.
		submitButton.setText("提交审核");
		// Any id other than the male button maps to "2".
		if (checkedId == R.id.male_radio_button_id) {
			activateApplyModel.setSex("1");
		} else {
			activateApplyModel.setSex("2");
		}
	}

	@Override
	public void onClick(View v) {
		
		// Checked before the switch, so while offline both buttons do nothing but show a toast.
		if (!NetworkUtil.getInstance().isConnected()) {
			
			ToastUtil.showToast(appContext,"当前没有网络,请检查网络后重试!");
			return;
		}
		
		switch (v.getId()) {
		case R.id.getcode_text_view:
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				ToastUtil.showToast(appContext,"请输入正确的手机号");
				return;
			}
			if (!CommonUtils.isMobileNumber(phoneInput.getText().toString())) {
				ToastUtil.showToast(appContext,"请输入正确的手机号");
				return;
			}
			
			// Stays disabled until resetCountDown runs after a failure or a result other than 1.
			getCodeButton.setEnabled(false);
			
			JSONObject requestParams = new CommonParams(appContext).toJson();

			try {
				requestParams.put("phone", phoneInput.getText().toString());
				requestParams.put("type", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			startCountDown();
			
			postJson(ApiUrls.SEND_SMS, requestParams, typeSms, new ActivateApplySmsResponseType(this));
			break;
		case R.id.submit_text_view:
			
			if (validateInput()) {
				submitButton.setEnabled(false);
				// The label shows that submission is in progress until a callback calls
				// resetSubmitButton.
				submitButton.setText("正在提交中");
				
				activateApplyModel.setName(nameInput.getText().toString().trim());
				activateApplyModel.setCompany(companyInput.getText().toString().trim());
				activateApplyModel.setIdCard(companyInput.getText().toString().trim());
				activateApplyModel.setPhone(phoneInput.getText().toString().trim());
				activateApplyModel.setUnionCard(unionCardInput.getText().toString().trim());
				activateApplyModel.setIdCard(idCardInput.getText().toString().trim().toUpperCase());
				
				JSONObject params = new CommonParams(appContext).toJson();

				try {
					// setJSONObject gets the common params before the code is added. If anything
					// in this block throws JSONException, nothing is posted and submit is
					// restored.
					activateApplyModel.setJSONObject(params);
					params.put("code", verifyCodeInput.getText().toString().trim());
					postJson(ApiUrls.ACTIVATE, params, typeRegister, new ActivateApplyResponseType(this));
					
				} catch (JSONException e) {
					resetSubmitButton();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_activate);
		appContext = getApplicationContext();
		prefsManager = Preferences.getInstance(appContext);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
	}
}
