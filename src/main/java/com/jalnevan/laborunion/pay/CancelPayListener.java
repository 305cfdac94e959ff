/*
 * Click listener that reports the result code -2 to the owning PayUtilActivity through its
 * handleResult method.
 */
package com.jalnevan.laborunion.pay;

import android.view.View;

/**
 * 用户取消支付，将支付状态设置成支付结果的状态码
 */
class CancelPayListener implements View.OnClickListener {
	private final PayUtilActivity activity;

	CancelPayListener(PayUtilActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleResult(-2);
	}
}
