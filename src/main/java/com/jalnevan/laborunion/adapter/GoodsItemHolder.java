package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

/**
 * Caches the child views of a goods row, so the views are looked up only once per inflated row.
 */
class GoodsItemHolder {
	public ImageView icon;
	public ImageView arrowIcon;
	public TextView title;
	public TextView priceText;
	public TextView totalText;
	public TextView subtitle;
	public TextView countText;
	public TextView status;
	public View layoutTop;
	public View layoutBottom;
	public View layoutRight;
	public View layoutLeft;

	private GoodsItemHolder() {

	}

	/**
	 * Returns the holder kept in the view's tag, or creates and stores one on the first call. Any
	 * other object in the tag makes this cast throw.
	 */
	public static GoodsItemHolder bind(View itemView) {
		GoodsItemHolder holder = (GoodsItemHolder) itemView.getTag();

		if (holder != null) return holder;

		/**
		 * 创建一个新的viewholder并缓存到itemview中.
		 */
		holder = new GoodsItemHolder();

		// Ids missing from the layout leave the matching field null.
		holder.icon = (ImageView) itemView.findViewById(R.id.icon);
		holder.arrowIcon = (ImageView) itemView.findViewById(R.id.expand_button);

		holder.layoutTop = itemView.findViewById(R.id.layout_inner_top);
		holder.layoutLeft = itemView.findViewById(R.id.layout_inner_left);
		holder.layoutBottom = itemView.findViewById(R.id.layout_inner_bottom);
		holder.layoutRight = itemView.findViewById(R.id.layout_inner_right);

		holder.title = (TextView) itemView.findViewById(R.id.goods_title);
		holder.priceText = (TextView) itemView.findViewById(R.id.goods_price);
		holder.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
		holder.countText = (TextView) itemView.findViewById(R.id.goods_count);
		holder.status = (TextView) itemView.findViewById(R.id.status);
		holder.totalText = (TextView) itemView.findViewById(R.id.totalTextView);

		itemView.setTag(holder);

		return holder;
	}
}
