/*
 * Caches the views of a two-column goods row in the row's tag, so each inflated view has its views
 * looked up only once. bind returns the holder already stored in the tag; otherwise it finds each
 * view by id, stores the new holder and returns it.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class GoodsItemHolder {
	public ImageView leftImage;
	public ImageView rightImage;
	public TextView leftTitle;
	public TextView rightTitle;
	public TextView rightOriginalPrice;
	public TextView leftPrice;
	public TextView rightPrice;
	public TextView leftOriginalPrice;
	public View leftContainer;
	public View leftClickArea;
	public View rightClickArea;
	public View rightContainer;

	private GoodsItemHolder() {

	}

	public static GoodsItemHolder bind(View itemView) {
		// The tag must be empty or hold a GoodsItemHolder; any other tag object makes this cast
		// throw ClassCastException.
		GoodsItemHolder holder = (GoodsItemHolder) itemView.getTag();

		if (holder != null) return holder;

		/**
		 * 创建一个新的viewholder并缓存到itemview中.
		 */
		holder = new GoodsItemHolder();

		holder.leftImage = (ImageView) itemView.findViewById(R.id.icon);
		holder.rightImage = (ImageView) itemView.findViewById(R.id.expand_button);

		holder.leftContainer = itemView.findViewById(R.id.layout_inner_top);
		holder.rightContainer = itemView.findViewById(R.id.layout_inner_left);
		holder.leftClickArea = itemView.findViewById(R.id.layout_inner_bottom);
		holder.rightClickArea = itemView.findViewById(R.id.layout_inner_right);

		holder.leftTitle = (TextView) itemView.findViewById(R.id.goods_title);
		holder.rightTitle = (TextView) itemView.findViewById(R.id.goods_price);
		holder.leftPrice = (TextView) itemView.findViewById(R.id.subtitle);
		holder.rightPrice = (TextView) itemView.findViewById(R.id.goods_count);
		holder.leftOriginalPrice = (TextView) itemView.findViewById(R.id.status);
		holder.rightOriginalPrice = (TextView) itemView.findViewById(R.id.totalTextView);

		// Storing the holder here is what lets the next bind on this view return at the null check
		// above.
		itemView.setTag(holder);

		return holder;
	}
}
