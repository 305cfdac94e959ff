/*
 * Redeems a prize passed in the Intent as pBean and shows its name, source and deadline. The user
 * picks a delivery address from AddressActivity, which fills the address, phone and name. Submit
 * checks that these are filled and asks for confirmation, then hands the exchange to
 * PrizeUseSubmitClickListener. When data loads, it toasts success, posts PrizeExchangedEvent on
 * the default EventBus and closes.
 */
package com.jalnevan.laborunion.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.PrizeBean;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.PrizeExchangedEvent;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

/**
 * 奖品兑换
 */
public class PrizeUseActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private Preferences preferences;

	PrizeBean prize;

	// special param for use prize
	JSONObject params;

	private TextView expireText;
	private TextView sourceText;
	private TextView nameText;

	TextView addressText, phoneText;

	TextView userNameText;

	@SuppressLint("NewApi")
	private void initViews() {
		addressText = (TextView) findViewById(R.id.addr_tv);

		phoneText = (TextView) findViewById(R.id.tel_tv);

		userNameText = (TextView) findViewById(R.id.userName_tv);

		this.findViewById(R.id.submit_btn).setOnClickListener(this);

		this.findViewById(R.id.prize_layout).setOnClickListener(this);

		expireText = (TextView) findViewById(R.id.prize_experie_tv);
		sourceText = (TextView) findViewById(R.id.source_tv);
		nameText = (TextView) findViewById(R.id.name_tv);

		// Without a pBean extra the labels keep their layout text. getPrizeEndTime is read as
		// epoch milliseconds and formatted with style 1 of CommonUtils.formatTimestamp.
		if (prize != null) {
			Date date = new Date(prize.getPrizeEndTime());
			expireText.setText(String.format("兑换期限：%s", CommonUtils
					.formatTimestamp(date.getTime(), 1)));
			sourceText.setText(String
					.format("奖品来源：%s", prize.getActivityName()));
			nameText.setText(String.format("奖品：%s", prize.getPrizeName()));
		}
	}

	private boolean checkInput() {
		// Each field counts as empty when blank or still showing its placeholder (详细地址, 姓名 or 手机).
		// Only the first missing field is reported.
		if (TextUtils.isEmpty(addressText.getText().toString())
				|| addressText.getText().toString().equals("详细地址")) {
			ToastUtil.showToast(context, "地址为空，请选择");
			return false;
		} else if (TextUtils.isEmpty(userNameText.getText().toString())
				|| userNameText.getText().toString().equals("姓名")) {
			ToastUtil.showToast(context, "姓名为空，请选择");
			return false;
		} else if (TextUtils.isEmpty(phoneText.getText().toString())
				|| phoneText.getText().toString().equals("手机")) {
			ToastUtil.showToast(context, "手机号为空，请选择");
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_use_prize_xml);
		context = getApplicationContext();
		preferences = Preferences.getInstance(context);
		// params starts as the common request fields from CommonParams.
		params = new CommonParams(context).toJson();
		// A missing pBean extra leaves prize null, which initViews allows for.
		if (getIntent().getSerializableExtra("pBean") != null) {
			prize = (PrizeBean) getIntent().getSerializableExtra("pBean");
		}
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prize_layout:
			Intent intent = new Intent(this, AddressActivity.class);
			// Request code 102 is matched in onActivityResult to fill in the chosen address.
			startActivityForResult(intent, 102);
			break;
		case R.id.submit_btn:// 提交
			if (checkInput()) {
				CustomDialogBuilder builder = new CustomDialogBuilder(this);
				builder.setMessage("确定立即兑换?");
				builder.setNegativeButton(R.string.action_cancel,
						new PrizeUseDialogDismissListener(this, builder));
				builder.setPositiveButton("确定",
						new PrizeUseSubmitClickListener(this));

				builder.show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no Intent is ignored, and so is any result that is not RESULT_OK for
		// request 102 or has no SELECT_RESULT_KEY value.
		if (data == null) {
			return;
		}
		Bundle extras = data.getExtras();
		if (Activity.RESULT_OK == resultCode && extras != null
				&& requestCode == 102) {
			Serializable selected = extras.getSerializable("SELECT_RESULT_KEY");
			if (selected == null) {
				return;
			}
			AddressInfoBean address = (AddressInfoBean) selected;
			// The parts are joined with no separators, e.g. 广东省 + 广州市 + 天河区 + 某路1号 gives one
			// unbroken line.
			addressText.setText(address.getProvince() + address.getCity()
					+ address.getDistrict() + address.getAddress());
			phoneText.setText(address.getPhone());
			userNameText.setText(address.getName());
			return;
		}
	}

	@Override
	public void onDataLoaded(int mode, Object data) {
		// mode is not checked, so every successful response on this activity is treated as a
		// completed exchange.
		ToastUtil.showToast(context, "兑换成功");
		de.greenrobot.event.EventBus.getDefault().post(new PrizeExchangedEvent());
		finish();
	}

}
