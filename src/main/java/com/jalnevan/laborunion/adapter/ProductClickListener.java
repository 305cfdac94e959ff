/*
 * Opens the product detail screen when a view is clicked, passing the bound ProductBean to
 * MallDetails as an intent extra under "OBJECT_KEY", launched from the adapter's context.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.mall.MallDetails;

class ProductClickListener implements View.OnClickListener {
	final ProductGridAdapter adapter;
	final ProductBean product;

	ProductClickListener(ProductGridAdapter adapter, ProductBean product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MallDetails.class);
		// The receiving screen must read the product back with this same key.
		intent.putExtra("OBJECT_KEY", product);
		adapter.context.startActivity(intent);
	}

}
