package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.util.CommonUtils;

class PhoneCallListener implements View.OnClickListener {
	final MyMoreActivity activity;
	final String phone;

	PhoneCallListener(MyMoreActivity myMoreActivity, String string) {
		this.activity = myMoreActivity;
		this.phone = string;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.dialPhone(activity.context, phone);
	}
}
