package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.mall.MallDetails;

/**
 * Same behaviour as ProductClickListener: opens MallDetails for the product captured at
 * construction, under the same "OBJECT_KEY" extra.
 */
class ProductDetailClickListener implements View.OnClickListener {
	final ProductGridAdapter head1;
	final ProductBean head;

	ProductDetailClickListener(ProductGridAdapter productGridAdapter1, ProductBean aty) {
		this.head1 = productGridAdapter1;
		this.head = aty;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(head1.context, MallDetails.class);
		intent.putExtra("OBJECT_KEY", head);
		head1.context.startActivity(intent);
	}

}
