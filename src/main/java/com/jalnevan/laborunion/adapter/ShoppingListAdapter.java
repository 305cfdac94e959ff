/*
 * Lists shopping rows in two parts: every FootInfoBean first, as a header row with a title and an
 * optional hint, then every ProductBean as a cart row. A cart row shows the name, the price in
 * yuan, a fixed quantity of 1 and a thumbnail. Positions below footInfos.size() index the headers,
 * and the rest index products after subtracting that size. Of the request callbacks, only the one
 * without data does anything.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseRequestAdapter;
import com.jalnevan.laborunion.bean.FootInfoBean;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;

import java.util.List;

public class ShoppingListAdapter extends BaseRequestAdapter<ProductHolder> {

	private List<ProductBean> products;
	private List<FootInfoBean> footInfos;
	private Context context;
	
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.default_image_1)
			.showImageForEmptyUri(R.drawable.default_image_2)
			.showImageOnLoading(R.drawable.psd_default_image_1).cacheInMemory(true)
			.cacheOnDisk(true).build();
	public ShoppingListAdapter(List<ProductBean> products, List<FootInfoBean> footInfos, Context context) {
		this.footInfos = footInfos;
		this.products = products;
		this.context = context;
	}

	@Override
	protected void onSuccess(int requestId, int position, ProductHolder t) {
		// Shows "操作失败" (operation failed) and hides the loading view; the context must be a
		// ShoppingActivity or the cast throws.
		ToastUtil.showToast(context, "操作失败");
		((ShoppingActivity)context).setLoadingVisible(View.GONE);
	}

	@Override
	public void onSuccess(int requestId, int position, ProductHolder tag,
			Object data) {
		
		
	}

	@Override
	protected void onSuccess(int requestId, int position, ProductHolder tag,
			String msg) {
		
	}

	@Override
	public int getCount() {
		return products.size() + footInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Example: with 2 header entries, position 1 returns footInfos.get(1) and position 5
		// returns products.get(3).
		return position < footInfos.size() ? footInfos.get(position) : products.get(position - footInfos.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so header and product layouts
		// never get mixed through recycling, and ProductHolder.fromView always builds a fresh
		// holder.
		View rowView = null;
		if (position < footInfos.size()) {
			rowView = View.inflate(context, R.layout.list_item_header, null);
			HeaderViewHolder headerViewHolder = HeaderViewHolder
					.obtain(rowView);
			FootInfoBean fBean = footInfos.get(position);
			headerViewHolder.titleView.setText(fBean.getName());
			// An empty or null hint hides the subtitle rather than leaving a blank line.
			if (!TextUtils.isEmpty(fBean.getHint())) {
				headerViewHolder.subtitleView.setText(fBean.getHint());
				headerViewHolder.subtitleView.setVisibility(View.VISIBLE);
			} else {
				headerViewHolder.subtitleView.setVisibility(View.GONE);
			}
			if (position == footInfos.size()) {
				headerViewHolder.dividerView.setVisibility(View.VISIBLE);
			} else {
				headerViewHolder.dividerView.setVisibility(View.GONE);
			}
		} else {
			ProductBean pBean = (ProductBean) getItem(position);

			rowView = View.inflate(context, R.layout.list_item_shopping_cart,
					null);
			ProductHolder productHolder = ProductHolder.fromView(rowView);

			productHolder.nameView.setText(pBean.getName());

			// The sale price is converted from fen to yuan by CommonUtils and prefixed with the
			// yuan sign.
			productHolder.priceView.setText(String.format("￥ %s", CommonUtils
					.formatFenToYuan(pBean.getSalePrice())));
			productHolder.quantityView.setText("1");
			ImageLoader.getInstance().displayImage(
					pBean.getThumbnail(), productHolder.thumbnailView,
					imageOptions);
		}

		return rowView;
	}

}
