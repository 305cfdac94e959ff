/*
 * Caches the name, price, quantity and thumbnail views of a product row.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class ProductHolder {
	TextView nameView;
	TextView priceView;
	ImageView thumbnailView;
	TextView quantityView;
	
	/**
	 * An untagged view gets its four views looked up and the new holder stored as its tag; a
	 * tagged view returns its existing holder without lookups.
	 */
	public static ProductHolder fromView(View view) {
		ProductHolder holder = null;
		if (view.getTag() == null) {
			holder = new ProductHolder();
			holder.nameView = (TextView) view.findViewById(R.id.product_name);
			holder.priceView = (TextView) view.findViewById(R.id.product_price);
			holder.quantityView = (TextView) view.findViewById(R.id.product_quantity);
			holder.thumbnailView = (ImageView) view.findViewById(R.id.product_icon);
			view.setTag(holder);
		} else {
			holder = (ProductHolder) view.getTag();
		}
		
		return holder;
	}
}
