/*
 * Shows products in a list whose button and stock display follow displayMode. Mode -1 shows a
 * disabled end-of-sale button; mode 0 shows stock progress and either a sold-out label or an
 * enabled buy button; any other value hides all three. Rows reuse their views through
 * ProductViewHolder, and each thumbnail URL is remembered in a view tag so a rebind with the same
 * URL skips reloading. A buy click goes to SecKillClickListener, which reads the product from this
 * adapter's list by position.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.util.CommonUtils;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
	Context context;
	List<ProductBean> products;
	/**
	 * The constructor overwrites this value, and setDisplayMode changes it later and redraws at
	 * once.
	 */
	private int displayMode = 1;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.image_empty)
		.showImageOnLoading(R.drawable.ic_gift_card_grey600_48dp)
		.showImageOnFail(R.drawable.ic_empty_image)
		.cacheInMemory(true)
		.build();

	public ProductAdapter(List<ProductBean> products, Context context, int displayMode) {
		super();
		this.context = context;
		this.products = products;
		this.displayMode = displayMode;
	}

	/**
	 * 更改显示模式, 包括 秒杀结束(-1), 秒杀开始(0), 其他.
	 */
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
		notifyDataSetChanged();
	}

	public void setProducts(List<ProductBean> data) {
		boolean resized = data.size() != products.size();
		this.products = data;
		// The list is replaced in every mode, but only mode 0, or a change of size, redraws at
		// once. Other modes show the new data at the next notify or mode change.
		if (this.displayMode == 0 || resized) {
			notifyDataSetChanged(); // 秒杀模式或数量变化时才刷新.
		}
	}

	@Override
	public int getCount() {
		return products.size();
	}

	public ProductBean getProduct(int i) {
		return products.get(i);
	}

	@Override
	public Object getItem(int i) {
		return getProduct(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = View.inflate(context, R.layout.main_listview_item, null);
		}

		ProductViewHolder holder = ProductViewHolder.bind(view);
		ProductBean item = products.get(i);

		holder.name.setText(item.getName());
		holder.salePrice.setText(String.format("￥%s元", CommonUtils.formatFenToYuan(item.getSalePrice())));
		// Paint.setFlags replaces all of the paint's flags with the strike-through flag alone.
		holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 添加一条删除线.
		holder.originalPrice.setText(String.format("￥%s元", CommonUtils.formatFenToYuan(item.getPrice())));

		// Each branch sets the visibility of the button, stock and sold-out views, because a
		// recycled row may still show another mode's or product's state.
		if (displayMode == -1) { // 秒杀结束.
			// 不显示已抢完标签.
            holder.soldOutLayout.setVisibility(View.GONE);

			// 显示秒杀结束.
			holder.killButton.setVisibility(View.VISIBLE);
			holder.killButton.setText("秒杀结束");
			// Mode -1 disables the button, and bindSecKill enables it again in mode 0, because the
			// same views can pass between modes.
			holder.killButton.setEnabled(false);

			// 不显示库存进度.
			holder.inventoryLayout.setVisibility(View.GONE);
		} else if (displayMode == 0) { // 秒杀开始.
			bindSecKill(holder, item, i);
		} else {
			// 不显示秒杀按钮.
			holder.killButton.setVisibility(View.GONE);
			// 不显示库存进度.
			holder.inventoryLayout.setVisibility(View.GONE);
			// 不显示已抢完标签.
            holder.soldOutLayout.setVisibility(View.GONE);
		}

		// 只要前后两个图片是一样的,就不进行更新.
		String oldThumb = (String) holder.thumbnail.getTag(R.id.image_thumb);
		String thumb = item.getThumbnail();
		// An empty URL clears the remembered URL and cancels any pending load on this ImageView,
		// so a late result for the row's old product cannot replace the placeholder.
		if (TextUtils.isEmpty(thumb)) {
			holder.thumbnail.setTag(R.id.image_thumb, null);
			ImageLoader.getInstance().cancelDisplayTask(holder.thumbnail);
			holder.thumbnail.setImageResource(R.drawable.ic_gift_card_grey600_48dp);
		} else if (TextUtils.isEmpty(oldThumb) || !thumb.equals(oldThumb)) {
			// For example, a row reused from URL A to URL B loads B and remembers it, while a
			// later rebind with B skips the load.
			holder.thumbnail.setTag(R.id.image_thumb, item.getThumbnail());
			ImageLoader.getInstance().displayImage(item.getThumbnail(), holder.thumbnail, imageOptions);
		}

		return view;
	}

	/**
	 * 绑定秒杀数据.
	 */
	private void bindSecKill(ProductViewHolder holder, ProductBean item, int i) {
		// 显示库存进度.
		holder.inventoryLayout.setVisibility(View.VISIBLE);

		// Negative counts are clamped to zero: inventory -3 with initial 10 shows "0件/10件", an
		// empty bar and the sold-out label.
		final int inventory = item.getInventory() < 0 ? 0 : item.getInventory();
		final int initInventory = item.getInitialInventory() < 0 ? 0 : item.getInitialInventory();

		// 显示库存进度信息.
		holder.inventoryText.setText(String.format("%d件/%d件", inventory, initInventory));
		holder.inventoryBar.setMax(initInventory);
		holder.inventoryBar.setProgress(inventory);

		if (inventory == 0) {
			// 显示已抢完标签.
            holder.soldOutLayout.setVisibility(View.VISIBLE);

			// 不显示秒杀.
			holder.killButton.setVisibility(View.GONE);
		} else {
			// 不显示已抢完标签.
            holder.soldOutLayout.setVisibility(View.GONE);

			// 显示秒杀 - 立即秒杀.
			holder.killButton.setVisibility(View.VISIBLE);
			holder.killButton.setText("立即秒杀");
			holder.killButton.setEnabled(true);
			// The listener keeps the position, not the bean, so it sends whichever product the
			// list holds at that index when clicked.
			holder.killButton.setOnClickListener(new SecKillClickListener(this, i));
		}
	}
}
