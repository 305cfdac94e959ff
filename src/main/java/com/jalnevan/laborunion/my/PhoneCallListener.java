/*
 * Click listener that dials the phone number fixed at construction, using the activity's context,
 * on every click.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.util.CommonUtils;

class PhoneCallListener implements View.OnClickListener {
	final MyMoreActivity activity;
	final String phone;

	PhoneCallListener(MyMoreActivity myMoreActivity, String phone) {
		this.activity = myMoreActivity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.dialPhone(activity.context, phone);
	}
}
