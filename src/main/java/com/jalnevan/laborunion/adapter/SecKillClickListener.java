/*
 * Starts SureOrderActivity for a sale order, passing IS_SEC_KILL_KEY true, the product at the
 * stored position and TYPE_KEY 1.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.mall.SureOrderActivity;

import java.io.Serializable;

/**
 * 秒杀按钮的点击事件.
 */
class SecKillClickListener implements View.OnClickListener {
	final ProductAdapter adapter;
	final int position;

	SecKillClickListener(ProductAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, SureOrderActivity.class);
		intent.putExtra("IS_SEC_KILL_KEY", true); // 标志为秒杀订单.
		// The product is read from adapter.products at click time and passed as Serializable, so
		// ProductBean must implement Serializable for the cast to succeed.
		intent.putExtra("PRODUCT_KEY", (Serializable) adapter.products.get(position));
		intent.putExtra("TYPE_KEY", 1);
		adapter.context.startActivity(intent);
	}
}
