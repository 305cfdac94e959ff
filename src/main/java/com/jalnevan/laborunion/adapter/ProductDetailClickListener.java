/*
 * Behaves like ProductClickListener: a click starts MallDetails with the bound ProductBean under
 * "OBJECT_KEY", using the adapter's context.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.mall.MallDetails;

/**
 * The product is fixed at construction, so a recycled row must be given a new listener to open the
 * right item.
 */
class ProductDetailClickListener implements View.OnClickListener {
	final ProductGridAdapter adapter;
	final ProductBean product;

	ProductDetailClickListener(ProductGridAdapter adapter, ProductBean product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MallDetails.class);
		intent.putExtra("OBJECT_KEY", product);
		adapter.context.startActivity(intent);
	}

}
