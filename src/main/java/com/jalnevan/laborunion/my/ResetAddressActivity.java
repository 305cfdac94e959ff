/*
 * Edits an existing delivery address passed in the Intent under ADDRESS_KEY and fills the form
 * from it. Save posts an update (type 2) and Delete posts a removal (type 3) to
 * ApiUrls.addressManage. The request mode comes back in onDataLoaded, onEmptyData or
 * onRequestError to choose the toast. Each of these hides progressView, and only success closes
 * the screen. A default address cannot be deleted, and the default checkbox appears only for a
 * non-default address when isOnly is false. Region picking goes through RegionPickerDialog, and
 * setup ends by starting ResetAddressLoadTask on a background thread.
 */
package com.jalnevan.laborunion.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.RegionBean;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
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

/**
 * 修改、删除收货地址，可设为默认地址
 */
public class ResetAddressActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request modes passed to postJson and handed back to the data callbacks to pick the message.
	 */
	private final int ACTION_UPDATE = 0;
	private final int ACTION_SET_DEFAULT = 1;
	private final int ACTION_DELETE = 2;

	public static final String ADDRESS_KEY = "ADDRESS_KEY";

	AddressInfoBean address;

	Context context;

	private Preferences preferences;

	private EditTextWithDel addressEdit, zipEdit, phoneEdit, nameEdit;

	TextView regionText;

	/**
	 * Given to RegionPickerDialog as its starting selection.
	 */
	RegionBean region;

	private View deleteView;
	private CheckBox defaultCheck;

	/**
	 * Read from the isOnly extra. When true, the default option is hidden and the address is
	 * always saved as default.
	 */
	private boolean isOnly;

	View progressView;

	// special param for add, update
	private JSONObject params;

	/**
	 * Created as a field initializer, so it exists before initViews starts ResetAddressLoadTask.
	 */
	Handler hideProgressHandler = new ResetAddressHideHandler(this);

	@SuppressLint("NewApi")
	private void initViews() {
		// A missing Intent or address toasts and finishes, then returns early before any view is
		// looked up.
		if (getIntent() == null) {
			ToastUtil.showToast(context, "数据有误");
			finish();
			return;
		}
		address = (AddressInfoBean) getIntent().getSerializableExtra(ADDRESS_KEY);
		if (address == null) {
			ToastUtil.showToast(context, "数据有误");
			finish();
			return;
		}
		isOnly = getIntent().getBooleanExtra("isOnly", false);

		progressView = this.findViewById(R.id.progress_fl);

		this.findViewById(R.id.save_btn).setOnClickListener(this);
		deleteView = findViewById(R.id.delete_btn);

		addressEdit = (EditTextWithDel) findViewById(R.id.addr_tv);
		phoneEdit = (EditTextWithDel) findViewById(R.id.tel_tv);
		regionText = (TextView) findViewById(R.id.region_tv);
		nameEdit = (EditTextWithDel) findViewById(R.id.userName_tv);
		zipEdit = (EditTextWithDel) findViewById(R.id.zip_et);

		regionText.setOnClickListener(this);

		nameEdit.setText(address.getName());
		phoneEdit.setText(address.getPhone());

		if(address.getZip() == null){
			zipEdit.setText("");
		}
		zipEdit.setText(address.getZip());

		regionText.setText(address.getProvince() + address.getCity()
				+ address.getDistrict());
		addressEdit.setText(address.getAddress());

		// The check is case-insensitive, so y and Y both mean default. getIsDefault must not be
		// null here.
		boolean isDefault = address.getIsDefault().toUpperCase().equals("Y");

		// 默认地址不可删除
		if (isDefault) {
			deleteView.setVisibility(View.GONE);
		} else {
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(this);
		}

		// When this row is hidden, defaultCheck stays null, which the save branch allows for.
		if (isOnly || isDefault) {
			this.findViewById(R.id.addr_default_ll).setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.addr_default_ll).setOnClickListener(this);
			defaultCheck = (CheckBox) this.findViewById(R.id.cb_cb);
			defaultCheck.setChecked(isDefault);
		}

		Thread task = new Thread(new ResetAddressLoadTask(this));
		task.start();
	}

	private boolean checkInput() {
		// Checks stop at the first failure, in this order: name present, no special characters in
		// name or address, phone present and a valid mobile number, region present, street address
		// present.
		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			ToastUtil.showToast(context, "姓名为空");
			return false;
		} else if (CommonUtils.hasSpecialChars(nameEdit.getText().toString())
				|| CommonUtils.hasSpecialChars(addressEdit.getText().toString())) {
			ToastUtil.showToast(this, "您输入有误,不能包含特殊符号!");
			return false;
		} else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			ToastUtil.showToast(context, "请输入正确的手机号码");
			return false;
		} else if (!CommonUtils.isMobileNumber(phoneEdit.getText().toString())) {
			ToastUtil.showToast(context, "请输入正确的手机号码");
			return false;
		} else if (TextUtils.isEmpty(regionText.getText().toString())) {
			ToastUtil.showToast(context, "行政区为空");
			return false;
		} else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
			ToastUtil.showToast(context, "详细地址为空");
			return false;
		}
		return true;
	}

	@Override
	public void onDataLoaded(int mode, Object data) {
		// Hides the progress view shown by the click handlers. Only this success path finishes the
		// screen.
		progressView.setVisibility(View.GONE);
		switch (mode) {
		case ACTION_UPDATE:
			ToastUtil.showToast(context, "修改地址成功");
			break;
		case ACTION_SET_DEFAULT:
			ToastUtil.showToast(context, "设置为默认地址成功");
			break;
		case ACTION_DELETE:
			ToastUtil.showToast(context, "删除地址成功");
			break;
		default:
			break;
		}
		finish();
	}

	@Override
	public void onEmptyData(int mode) {
		progressView.setVisibility(View.GONE);
		switch (mode) {
		case ACTION_UPDATE:
			ToastUtil.showToast(context, "修改地址失败，请重试");
			break;
		case ACTION_SET_DEFAULT:
			ToastUtil.showToast(context, "设置为默认地址失败，请重试");
			break;
		case ACTION_DELETE:
			ToastUtil.showToast(context, "删除地址失败，请重试");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestError(int mode) {
		progressView.setVisibility(View.GONE);
		switch (mode) {
		case ACTION_UPDATE:
			ToastUtil.showToast(context, "修改地址失败，请重试");
			break;
		case ACTION_SET_DEFAULT:
			ToastUtil.showToast(context, "设置为默认地址失败，请重试");
			break;
		case ACTION_DELETE:
			ToastUtil.showToast(context, "删除地址失败，请重试");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_new_addr);
		context = getApplicationContext();
		preferences = Preferences.getInstance(context);
		params = new CommonParams(context).toJson();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_btn:// 删除地址(type=3)
			// A delete sends type 3, the user id, and the address id as a string under ids.
			progressView.setVisibility(View.VISIBLE);
			// params is rebuilt from CommonParams for each request, so fields from an earlier
			// request do not carry over.
			params = new CommonParams(context).toJson();
			try {
				params.put("type", "3");
				params.put("userId", preferences.getUid());
				params.put("ids", address.getId() + "");
			} catch (JSONException e) {
				// A JSON error is only printed, and the request is still posted with whatever
				// fields were added.
				e.printStackTrace();
			}
			postJson(ApiUrls.addressManage, params, ACTION_DELETE,
					new ResetAddressDeleteSuccessType(this));
			break;
		case R.id.addr_default_ll:// 切换是否设为默认地址
			defaultCheck.setChecked(!defaultCheck.isChecked());
			break;
		case R.id.save_btn:// 修改地址
			if (checkInput()) {
				progressView.setVisibility(View.VISIBLE);
				params = new CommonParams(context).toJson();
				try {
					params.put("zip", zipEdit.getText().toString());
					params.put("type", "2");
					params.put("userId", preferences.getUid());
					params.put("name", nameEdit.getText().toString());
					params.put("phone", phoneEdit.getText().toString());
					// Province, city, district and districtId come from address rather than
					// regionText. A region picked in the dialog reaches the request only through
					// whatever the pick listener stores in address.
					params.put("province", address.getProvince());
					params.put("city", address.getCity());
					params.put("districtId", address.getDistrictId());
					params.put("district", address.getDistrict());
					params.put("adress", addressEdit.getText().toString());
					// Gives Y when isOnly is true or the stored flag is already Y. Otherwise it is
					// the checkbox state (Y if checked, N if not), or Y if the checkbox was never
					// set up. Example: isOnly false, stored N and box unchecked gives N.
					String isDefault = !isOnly
							&& !address.getIsDefault().toUpperCase()
									.equals("Y") ? defaultCheck != null ? defaultCheck
							.isChecked() ? "Y" : "N" : "Y" : "Y";
					params.put("isDefault", isDefault);// 是否为默认地址(Y/N)
					params.put("adressId", address.getId() + "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				postJson(ApiUrls.addressManage, params, ACTION_UPDATE,
						new ResetAddressSuccessType(this));
			}
			break;
		case R.id.region_tv:// 地区选择
			// The picked region comes back through ResetAddressRegionPickListener, which receives
			// this activity.
			RegionPickerDialog dialog = new RegionPickerDialog(this, region,
					new ResetAddressRegionPickListener(this));
			dialog.show();
			break;
		default:
			break;
		}

	}

}
