/*
 * Holds a cart row's name, price, count and thumbnail views in the row's tag. fromView creates and
 * stores the holder when the view has no tag yet and returns the stored one otherwise, so the
 * lookups run once per view.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class ShoppingItemHolder {
	TextView nameView;
	TextView priceView;
	TextView numView;
	ImageView thumbView;

	public static ShoppingItemHolder fromView(View view) {
		ShoppingItemHolder holder;
		// Any non-null tag is cast to ShoppingItemHolder, so views passed here must not carry
		// another kind of tag.
		if (view.getTag() == null) {
			holder = new ShoppingItemHolder();
			holder.nameView = (TextView)view.findViewById(R.id.product_title_tv);
			holder.priceView = (TextView)view.findViewById(R.id.product_price_tv);
			holder.numView = (TextView)view.findViewById(R.id.product_item_tv);
			holder.thumbView = (ImageView)view.findViewById(R.id.product_img_iv);
			view.setTag(holder);
		} else {
			holder = (ShoppingItemHolder) view.getTag();
		}
		return holder;
	}
}
