/*
 * Makes a coupon row exclusively selected: it clears every coupon's flag in the adapter's list,
 * marks its own coupon, then refreshes the list.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;

import com.jalnevan.laborunion.bean.CouponBean;

class CouponClickListener implements View.OnClickListener {

	final CouponListAdapter adapter;
	final CouponBean coupon;
	
	CouponClickListener(CouponListAdapter adapter, CouponBean coupon) {
		this.adapter = adapter;
		this.coupon = coupon;
	}
	@Override
	public void onClick(View v) {
		for (CouponBean cb : adapter.couponList) {
			cb.setSelect(false);
		}
		coupon.setSelect(true);
		adapter.notifyDataSetChanged();
	}

}
