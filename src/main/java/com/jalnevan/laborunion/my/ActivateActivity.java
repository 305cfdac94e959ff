/*
 * Lets a union member activate an account by entering a name, ID card, phone number and SMS code,
 * then posting them to the activation endpoint. Text watchers keep the submit button enabled only
 * while all four fields hold text, and a 60-second countdown guards the get-code button between
 * SMS requests. Both requests go through postJson with a tag, typeSms or typeRegister, and the
 * BaseActivity callbacks branch on that tag to restore the loader, the countdown and the submit
 * button. Success stores the user info and opens the main screen, while an ActivateFinishEvent
 * from the apply screen closes this one.
 */
package com.jalnevan.laborunion.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.MainActivity;
import com.jalnevan.laborunion.NewsApplication;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.event.ActivateFinishEvent;
import com.jalnevan.laborunion.service.AddressService;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	private Context appContext;
	private EditText nameInput;
	private EditText idCardInput;
	private EditText phoneInput;
	private EditText verifyCodeInput;
	private View submitButton;
	private ImageView protocolCheckBox;
	private View loadingView;
	private Preferences prefsManager;

	/**
	 * Request tags passed to postJson and handed back to the callbacks, so they must stay distinct
	 * for each response to restore the right control.
	 */
	private final int typeSms = 0;
	private final int typeRegister = 1;
	TextView getCodeButton;
	/**
	 * Rebuilt from CommonParams on each request, so fields put for an SMS request never carry over
	 * into an activation request.
	 */
	private JSONObject requestParams;

	/**
	 * Runs for 60 000 ms with 1 000 ms ticks, starting when a code is requested and cancelled by
	 * resetCountDown.
	 */
	CountDownTimer countDownTimer = new ActivateCountdownTimer(this, 60000, 1000);

	@SuppressLint("NewApi")
	private void initViews() {
		
		//同意协议勾选框
		protocolCheckBox = (ImageView) findViewById(R.id.updata_protocol_image_view);
		// The agreement box starts ticked. Its selected state stands for agreement, and
		// validateInput refuses to submit while it is cleared.
		protocolCheckBox.setSelected(true);
		protocolCheckBox.setOnClickListener(this);
		
		getCodeButton = (TextView) findViewById(R.id.getcode_text_view);
		getCodeButton.setOnClickListener(this);
		
		findViewById(R.id.protocol_text_view_hint).setOnClickListener(this);
		findViewById(R.id.protocol_text_view).setOnClickListener(this);
		
		submitButton = findViewById(R.id.submit_text_view);
		submitButton.setOnClickListener(this);
		TextView applyTextView = (TextView) findViewById(R.id.apply_text_view);
		applyTextView.setOnClickListener(this);

		// Underlined two-colour text that opens ActivateApplyActivity for members who cannot
		// activate here.
		applyTextView.setText(Html.fromHtml("<u><font color=\"#777777\">已经是持卡工会会员，</font>"
				+ "<font color=\"#e43838\">无法激活？</font></u>"));
		
		nameInput = (EditText) findViewById(R.id.input_name_edit_text);
		// Every input shares this activity as its watcher, so any edit re-runs updateSubmitState.
		nameInput.addTextChangedListener(this);
		
		idCardInput = (EditText) findViewById(R.id.input_id_edit_text);
		idCardInput.addTextChangedListener(this);
		phoneInput = (EditText) findViewById(R.id.input_phone_edit_text);
		phoneInput.addTextChangedListener(this);
		verifyCodeInput = (EditText) findViewById(R.id.input_verify_edit_text);
		verifyCodeInput.addTextChangedListener(this);

		loadingView = findViewById(R.id.loading_view);
	}

	/**
	 * Counts the fields that are empty after trimming and enables submit only when that count is
	 * zero. For example, a name of only spaces gives a count of 1 and keeps the button disabled.
	 */
	private void updateSubmitState() {

		int i = 0;
		if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
			i++;
		}
		if (TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
			i++;
		}
		if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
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

	/**
	 * Checks run in a fixed order and stop at the first failure, which shows a toast, focuses the
	 * field where there is one, and returns false. These checks use the untrimmed text.
	 */
	private boolean validateInput() {
		boolean result = false;

		if (TextUtils.isEmpty(nameInput.getText().toString())) {
			ToastUtil.showToast(appContext,"姓名为空");
			requestInputFocus(nameInput);

		} else if (TextUtils.isEmpty(idCardInput.getText().toString())) {
			ToastUtil.showToast(appContext,"身份证为空");
			requestInputFocus(idCardInput);

		} else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			ToastUtil.showToast(appContext,"手机号为空");
			requestInputFocus(phoneInput);

		} else if (!CommonUtils.isMobileNumber(phoneInput.getText().toString())) {
			ToastUtil.showToast(appContext,"手机号格式错误");
			requestInputFocus(phoneInput);

		} else if (TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
			ToastUtil.showToast(appContext,"验证码为空");
			requestInputFocus(verifyCodeInput);

		} else if (!protocolCheckBox.isSelected()) {
			ToastUtil.showToast(appContext,"同意协议后才能使用App");
		} else {
			result = true;
		}
		return result;
	}

	private void startCountDown() {
		countDownTimer.start();
	}

	/**
	 * Cancels the timer and restores the button's label and enabled state, so the user can ask for
	 * a new code.
	 */
	private void resetCountDown() {
		countDownTimer.cancel();
		getCodeButton.setText("获取验证码");
		getCodeButton.setEnabled(true);
	}

	/**
	 * Hides the loader, then branches on the request tag. For SMS, ret 2 and 4 show their own
	 * messages, and the countdown is reset whatever ret is. For activation, ret 2 closes this
	 * screen, ret 4 opens GonghuiApplyActivity and closes it, ret 3 only informs, any ret above 4
	 * shows the server's info text, and submit is re-enabled.
	 */
	@Override
	public void onRequestResult(int state, int ret, Object data, String info) {
		loadingView.setVisibility(View.GONE);

		if (state == typeSms) {
			
			if (ret == 2) {
				ToastUtil.showToast(appContext,"该手机已被使用");
			}
			
			if (ret == 4) {
				ToastUtil.showToast(appContext,"短信发送失败");
			}
			
			resetCountDown();
		}

		if (state == typeRegister) {
			
			if (ret == 2) {
				ToastUtil.showToast(appContext,"用户已激活，请登录");
				finish();
			}
			
			if (ret == 3) {
				ToastUtil.showToast(appContext,"用户不是工会会员,激活失败");
			}
			
			if (ret == 4) {
				ToastUtil.showToast(appContext,"工会未开通");
				startActivityTo(appContext, GonghuiApplyActivity.class);
				finish();
			}
			
			if (ret > 4) {
				ToastUtil.showToast(appContext,info);
			}
			
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onDataLoaded(int type, Object result) {
		switch (type) {
		case typeRegister:
			UserInfoBean userInfo = (UserInfoBean) result;
			CommonUtils.saveUserInfo(appContext, userInfo);
			NewsApplication.getInstance().finishOtherActivities(this);
			startActivityTo(getBaseContext(), MainActivity.class);
			this.finish();
			break;
		}
	}

	@Override
	public void onRequestError(int type) {
		loadingView.setVisibility(View.GONE);
		
		ToastUtil.showToast(appContext,"联网失败，请检查网络");
		if (type == typeSms) {
			resetCountDown();
		}

		if (typeRegister == type) {
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onEmptyData(int type) {
		loadingView.setVisibility(View.GONE);
		
		ToastUtil.showToast(appContext,"信息有误，请重新输入");
		if (type == typeSms) {
			resetCountDown();
		}

		if (typeRegister == type) {
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.getcode_text_view:
			// The phone is checked here too, because a code can be requested before the rest of
			// the form is filled.
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				ToastUtil.showToast(appContext,"手机号为空");
				return;
			}
			if (!CommonUtils.isMobileNumber(phoneInput.getText().toString())) {
				ToastUtil.showToast(appContext,"请输入正确的手机号");
				return;
			}
			// Locks the button before sending, so repeated taps cannot send several SMS requests.
			getCodeButton.setClickable(false);
			getCodeButton.setEnabled(false);
			
			requestParams = new CommonParams(appContext).toJson();

			try {
				requestParams.put("phone", phoneInput.getText().toString());
				// Type "1" marks the SMS request, while the activation request below uses "2".
				requestParams.put("type", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The countdown starts before any response arrives. onRequestResult, onRequestError
			// and onEmptyData all cancel it again for this tag.
			startCountDown();
			postJson(ApiUrls.SEND_SMS, requestParams, typeSms, new ActivateSmsType(this));
			break;
			
		case R.id.updata_protocol_image_view:
			if (protocolCheckBox.isSelected()) {
				protocolCheckBox.setSelected(false);
			} else {
				protocolCheckBox.setSelected(true);
			}
			break;
			
		case R.id.protocol_text_view:
			// Opens the agreement from the bundled asset file in WebViewActivity, titled with the
			// registed_title string.
			Intent i = new Intent(appContext, WebViewActivity.class);
	        Uri uri = Uri.parse("file:///android_asset/protocol.html");
			i.putExtra("WEB_TITLE", getResources().getString(R.string.registed_title));
			i.putExtra("WEB_URL", uri.toString());
			startActivity(i);
			break;
			
		case R.id.submit_text_view:
			this.hideKeyboard(nameInput);
			// Validation runs before submit is locked, so a failed check leaves the button usable.
			if (validateInput()) {
				submitButton.setEnabled(false);
				loadingView.setVisibility(View.VISIBLE);
				
				requestParams = new CommonParams(appContext).toJson();

				try {
					requestParams.put("type", "2");
					requestParams.put("name", nameInput.getText().toString());
					// The ID card is sent upper-cased, and the verification code is trimmed.
					requestParams.put("idCard", idCardInput.getText().toString().toUpperCase());
					requestParams.put("phone", phoneInput.getText().toString());
					requestParams.put("code", verifyCodeInput.getText().toString().trim());
					// The Umeng push registration id goes out as the token field.
					requestParams.put("token", UmengRegistrar.getRegistrationId(appContext));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				postJson(ApiUrls.ACTIVATE, requestParams, typeRegister, new UserInfoTypeToken(this));
			}
			break;
			
		case R.id.apply_text_view:
			Intent applyActivate = new Intent(appContext, ActivateApplyActivity.class);
			startActivity(applyActivate);
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate);
		appContext = getApplicationContext();
		prefsManager = Preferences.getInstance(appContext);
		
		// The guard avoids registering the same subscriber twice. Registration is what lets
		// onEventMainThread receive ActivateFinishEvent.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		initViews();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Called after every edit to any of the four inputs.
		updateSubmitState();
	}
	
	/**
	 * EventBus delivers posted events here on the main thread. An ActivateFinishEvent, posted when
	 * the application in ActivateApplyActivity succeeds, closes this screen.
	 */
	public void onEventMainThread(Object event) {
		
		if (event instanceof ActivateFinishEvent) {
			this.finish();
		}
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		
		// Starts AddressService each time the screen becomes visible, not only when it is first
		// created.
		Intent addressIntent = new Intent(appContext, AddressService.class);
		appContext.startService(addressIntent);
	}
}
