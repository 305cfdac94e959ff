/*
 * Binds the product rows of an order, showing name, count, unit price, line total and thumbnail. A
 * thumbnail click opens the product through OrderItemClickListener. Prices pass through
 * CommonUtils.formatFenToYuan and get a ￥ prefix.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseListAdapter;
import com.jalnevan.laborunion.adapter.base.ViewHolder;
import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.util.CommonUtils;

import java.util.List;

public class OrderItemAdapter extends BaseListAdapter<OrderBean.OrdersItemBean> {

	/**
	 * Shared by every row: the grey gift-card image shows while loading and for an empty URL, the
	 * empty image shows on failure, and loaded images are cached in memory.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_gift_card_grey600_48dp)
		.showImageOnLoading(R.drawable.ic_gift_card_grey600_48dp)
		.showImageOnFail(R.drawable.ic_empty_image)
		.cacheInMemory(true)
		.build();

	public OrderItemAdapter(Context context, List<OrderBean.OrdersItemBean> data, int layoutResId) {
		super(context, data, layoutResId);
	}

	@Override
	public void convert(ViewHolder viewHolder, OrderBean.OrdersItemBean item, int position) {
		// ======= view item content ========
		viewHolder.setText(R.id.title, item.getProdname());
		viewHolder.setText(R.id.item_count, String.format("%d", item.getCount()));
		viewHolder.setText(R.id.sale_price, String.format("￥%s", CommonUtils.formatFenToYuan(item.getPrice())));
		viewHolder.setText(R.id.mall_item_total, String.format("￥%s", CommonUtils.formatFenToYuan(item.getAmount())));
		viewHolder.setImage(R.id.mall_item_thumbnail, item.getProdThumbnail(), displayOptions);
		// A new listener on each bind ties the click to the item now shown, so a recycled row
		// opens its current product.
		viewHolder.setOnClickListener(R.id.mall_item_thumbnail, new OrderItemClickListener(this, item));
	}
}
