package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.mall.MallDetails;

/**
 * Opens the product detail screen for one grid item. The bean is captured when the listener is
 * built, so a click always opens that product.
 */
class ProductClickListener implements View.OnClickListener {
	final ProductGridAdapter head1;
	final ProductBean head;

	ProductClickListener(ProductGridAdapter productGridAdapter1, ProductBean aty) {
		this.head1 = productGridAdapter1;
		this.head = aty;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(head1.context, MallDetails.class);
		// putExtra only compiles here if ProductBean is Serializable or Parcelable. The key string
		// must match what the detail screen reads.
		intent.putExtra("OBJECT_KEY", head);
		head1.context.startActivity(intent);
	}

}
