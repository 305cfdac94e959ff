/*
 * Lists coupons as rows with a description text and a checked toggle that mirrors each coupon's
 * selected flag; tapping toggle_user hands selection to a CouponClickListener.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseListAdapter;
import com.jalnevan.laborunion.adapter.base.ViewHolder;
import com.jalnevan.laborunion.bean.CouponBean;

import java.util.List;

public class CouponListAdapter extends BaseListAdapter<CouponBean> {

	List<CouponBean> couponList;
	
	public CouponListAdapter(Context context, List<CouponBean> data,
			int itemLayoutId) {
		super(context,  data, itemLayoutId);
		// This is the reference the click listener walks to clear every selection.
		couponList = data;
		
	}

	@Override
	public void convert(ViewHolder helper, CouponBean item, int position) {
		helper.setText(R.id.coupon_select_text, item.getDescription());
		helper.setChecked(R.id.toggle, item.isSelect());
		helper.setOnClickListener(R.id.toggle_user, new CouponClickListener(this,item));

	}

}
