/*
 * Caches a product row's views in the row's tag. bind returns the holder already stored there, or
 * looks up each view once, stores the new holder and returns it.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class ProductViewHolder {
	public ImageView thumbnail;
	public TextView name;
	public TextView salePrice;
	public TextView originalPrice;

	// 已抢完.
	public View soldOutLayout;

	// 秒杀.
	public TextView killButton;

	// 库存量.
	public View inventoryLayout;
	public TextView inventoryText;
	public ProgressBar inventoryBar;

	private ProductViewHolder() {

	}

	/**
	 * 获取产品项视图的holder视图渲染器.
	 */
	public static ProductViewHolder bind(View view) {
		// The tag must be empty or hold a ProductViewHolder, or this cast throws
		// ClassCastException.
		ProductViewHolder holder = (ProductViewHolder) view.getTag();

		if (holder != null) return holder;

		/**
		 * 创建一个新的viewholder并缓存到itemview中.
		 */
		holder = new ProductViewHolder();

		holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.salePrice = (TextView) view.findViewById(R.id.sale_price);
		holder.originalPrice = (TextView) view.findViewById(R.id.price);

		// 已抢完.
		holder.soldOutLayout = view.findViewById(R.id.layout_soldout);

		// 秒杀.
		holder.killButton = (TextView) view.findViewById(R.id.kill_holdbutton);

		// 库存量.
		holder.inventoryLayout = view.findViewById(R.id.layout_inventory);
		// Both views are looked up inside layout_inventory, so the row must contain that layout or
		// these calls throw NullPointerException.
		holder.inventoryText = (TextView) holder.inventoryLayout.findViewById(R.id.inventory_text);
		holder.inventoryBar = (ProgressBar) holder.inventoryLayout.findViewById(R.id.inventory_process);

		view.setTag(holder);

		return holder;
	}
}
