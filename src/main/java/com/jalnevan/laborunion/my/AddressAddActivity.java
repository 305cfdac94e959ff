/*
 * Collects a new address and posts it to the address endpoint with type "1". The request carries
 * the user id, name, phone, region parts, detail address, an isDefault flag and an optional zip.
 * The "isFirst" extra decides whether the default checkbox is offered: the first address is always
 * sent as default. Save runs validateInput, shows the loading overlay and sends the request.
 * Success toasts and closes the screen; either failure callback hides the overlay and shows a
 * retry toast. The region row opens a RegionPickerDialog with the current region and a listener
 * bound to this activity.
 */
package com.jalnevan.laborunion.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.RegionBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.EditTextWithDel;
import com.jalnevan.laborunion.view.wheel.RegionPickerDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAddActivity extends BaseActivity implements OnClickListener {

	private CheckBox defaultCheckBox;
	private JSONObject params;
	/**
	 * Read in onCreate before initViews, which depends on it to show or hide the default checkbox
	 * row.
	 */
	private boolean isFirstAddress;
	private EditTextWithDel nameInput;
	private EditTextWithDel phoneInput;
	private EditTextWithDel addressInput;
	private EditTextWithDel zipInput;
	View loadingView;
	Context context;
	TextView regionText;
	RegionBean region;
	/**
	 * These region values are copied into the request as they stand when save is pressed.
	 */
	String province,city,district,districtId;
	@SuppressLint("NewApi")
	private void initViews() {
		loadingView = findViewById(R.id.common_loading);
		// The overlay is visible from the start, until other code hides it.
		loadingView.setVisibility(View.VISIBLE);
		findViewById(R.id.AddressAddActivity_save).setOnClickListener(this);
		addressInput = ((EditTextWithDel) findViewById(R.id.AddressAddActivity_address));
		phoneInput = ((EditTextWithDel) findViewById(R.id.common_order_edit_phone));
		regionText = (TextView) findViewById(R.id.AddressAddActivity_region);
		nameInput= ((EditTextWithDel) findViewById(R.id.common_order_edit_name));
		zipInput= ((EditTextWithDel) findViewById(R.id.AddressAddActivity_zip));
		
		regionText.setOnClickListener(this);
		// For a later address, the checkbox row is tappable and starts checked. For the first
		// address, the row is hidden and defaultCheckBox stays null.
		if (!isFirstAddress) {
			findViewById(R.id.RegisterActivity_checkbox).setOnClickListener(this);
			defaultCheckBox = ((CheckBox) findViewById(R.id.RegisterActivity_ccheck_ebox));
			defaultCheckBox.setChecked(true);
		} else {
			findViewById(R.id.RegisterActivity_checkbox).setVisibility(View.GONE);
		}
		// Runs AddressAddLoadTask on a new background thread, given this activity.
		new Thread(new AddressAddLoadTask(this)).start();
	}
	
	
	@Override
	public void onDataLoaded(int type, Object result) {
		// The result itself is not read; any successful save closes the form.
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(context, "设置成功");
		finish();
	}

	// 服务器异常
	@Override
	public void onRequestError(int requestType) {
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(context, "保存失败，请重试");
	}

	@Override
	public void onEmptyData(int requestType) {
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(context, "保存失败，请重试");
	}
		
		@Override
		public void onClick(View v) {
			boolean isSelected;
			switch (v.getId()) {
			case R.id.AddressAddActivity_save:
				if(validateInput()){
				loadingView.setVisibility(View.VISIBLE);
				// Builds a fresh object for each save, replacing the one created in onCreate.
				params= new CommonParams(context).toJson();
				try {
					params.put("type", "1");
					params.put("userId", userHelper.getUid());
					params.put("name", nameInput.getText().toString());
					params.put("phone", phoneInput.getText().toString());
					params.put("province", province);
					params.put("city", city);
					params.put("districtId", districtId);
					params.put("district", district);
					params.put("adress", addressInput.getText().toString());
					
					// Defaults to "Y"; only a later address with a checkbox uses its state. For
					// example, a first address sends "Y" whatever is shown, and an unchecked box
					// on a later one sends "N".
					String yn = "Y";
					if(!isFirstAddress){
						if(defaultCheckBox!=null){
							yn = defaultCheckBox.isChecked()?"Y":"N";
						}
					}
					params.put("isDefault", yn);
					// The zip key is sent only when the field is non-empty.
					if(!TextUtils.isEmpty(zipInput.getText().toString())){
					params.put("zip", zipInput.getText().toString());						
					}

					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The request code is successCode (0); the callbacks here do not look at the type.
				postJson(ApiUrls.ADDRESS_URL, params, successCode, new AddressAddSuccessType(this));
				}
				break;
			case R.id.RegisterActivity_checkbox:
				// The whole row toggles the checkbox. The row only has this listener when
				// defaultCheckBox was assigned.
				isSelected = !defaultCheckBox.isChecked();
				defaultCheckBox.setChecked(isSelected);
				break;
				case R.id.AddressAddActivity_region:
					new RegionPickerDialog(this, region, new AddressAddRegionPickListener(this)).show();
					break;
			default:
				break;
			}
		}
		
		private final int successCode = 0;
	    private final int failureCode = 1;
	    
	    
	    
	    
		/**
		 * Checks run in order and stop at the first failure, so empty name plus a bad phone shows
		 * only the empty-name toast. Special characters are checked in name and detail address
		 * before the phone fields. The region check reads the region label's text, not the stored
		 * region strings.
		 */
		private boolean validateInput() {
			if (TextUtils.isEmpty(nameInput.getText().toString())) {
				ToastUtil.showToast(context, "姓名为空");
				return false;
			} else if (CommonUtils.hasSpecialChars(nameInput.getText().toString()) || CommonUtils.hasSpecialChars(addressInput.getText().toString())) {
				ToastUtil.showToast(this, "您输入有误,不能包含特殊符号!");
				return false;
			} 
			else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				ToastUtil.showToast(context, "请输入正确的手机号码");
				return false;
			} else if (!CommonUtils.isMobileNumber(phoneInput.getText().toString())) {
				ToastUtil.showToast(context, "请输入正确的手机号码");
				return false;
			}else if (TextUtils.isEmpty(regionText.getText().toString())) {
				ToastUtil.showToast(context, "行政区为空");
				return false;
			}else if (TextUtils.isEmpty(addressInput.getText().toString())) {
				ToastUtil.showToast(context, "详细地址为空");
				return false;
			}
			return true;
		}
		Handler hideLoadingHandler = new AddressAddHideHandler(this);
		
		private Preferences userHelper;
		
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_address_add);
	        // The default is false, so without the extra the default checkbox is shown.
	        isFirstAddress= getIntent().getBooleanExtra("isFirst", false);
	        context = getApplicationContext();
	        userHelper =  Preferences.getInstance(context);
	        // Built before initViews; each save later replaces it.
	        params = new CommonParams(context).toJson();
	        initViews();
	    }
	
}
