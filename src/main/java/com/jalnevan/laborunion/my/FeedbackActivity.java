/*
 * Takes free-text feedback, validates it, and posts the trimmed text as "advise" to the feedback
 * endpoint. The submit button is made unclickable and the loading overlay shown while the request
 * runs. Success toasts and closes the screen. A server error or empty data hides the overlay,
 * restores the button and shows a failure toast.
 */
package com.jalnevan.laborunion.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements OnClickListener {

	private Context context;
	private EditText adviseInput;
	private TextView submitButton;
	private View loadingView;
	
	@SuppressLint("NewApi")
	private void initViews() {
		 
		adviseInput = ((EditText) findViewById(R.id.FeedbackActivity_advise));
		loadingView = findViewById(R.id.common_loading);
		submitButton = ((TextView) findViewById(R.id.common_submit));
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onDataLoaded(int type, Object result) {
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(context, "反馈成功");
		finish();
	}

	// 服务器异常
	@Override
	public void onRequestError(int requestType) {
		// Makes submit clickable again so the user can resend after an error.
		submitButton.setClickable(true);
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(context, "获取数据失败，请检查网络");
	}

	@Override
	public void onEmptyData(int requestType) {
		submitButton.setClickable(true);
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(context, "反馈失败");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_submit:
			if(validateInput()){
				// Blocks repeated taps until a callback returns.
				submitButton.setClickable(false);
				loadingView.setVisibility(View.VISIBLE);
				JSONObject params = new CommonParams(context).toJson();
				try {
					// The text is sent trimmed, matching the length check in validateInput.
					params.put("advise", adviseInput.getText().toString().trim());
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
				// Request code 0; none of the callbacks here look at the type.
				postJson(ApiUrls.FEEDBACK_URL, params, 0, new FeedbackTypeToken(this));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Emptiness and length are measured on trimmed text, so 502 characters that include 3 trailing
	 * spaces count as 499 and pass. The special-character check runs on the untrimmed text.
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(adviseInput.getText().toString().trim())) {
			ToastUtil.showToast(context, "内容不能为空");
			return false;
		} else if (adviseInput.getText().toString().trim().length() > 500) {
			ToastUtil.showToast(context, "内容不能超过500字");
			return false;
		}
		else if (CommonUtils.hasSpecialChars(adviseInput.getText().toString())) {
			ToastUtil.showToast(context, "内容不能包含特殊符号");
			return false;
		}
		
		return true;
	}
	
	

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = getApplicationContext();
        initViews();
    }
	
}
