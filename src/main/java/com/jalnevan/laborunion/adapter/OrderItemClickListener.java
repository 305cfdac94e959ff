/*
 * Opens MallDetails for the clicked order item, passing its product id under ID_KEY and
 * CONTENT_TYPE 1, and starts it from the adapter's context.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.mall.MallDetails;

/**
 * 点击事件的监听器.
 */
class OrderItemClickListener implements View.OnClickListener {
	/**
	 * The adapter is read only for its context.
	 */
	final OrderItemAdapter adapter;
	final OrderBean.OrdersItemBean item;

	OrderItemClickListener(OrderItemAdapter adapter, OrderBean.OrdersItemBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// 处理图片的点击事件.
		Intent intent = new Intent(adapter.context, MallDetails.class);
		intent.putExtra("ID_KEY", item.getProdid());
		intent.putExtra("CONTENT_TYPE", 1);
		adapter.context.startActivity(intent);
	}
}
