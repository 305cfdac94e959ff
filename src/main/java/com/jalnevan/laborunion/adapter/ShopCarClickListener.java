/*
 * Handles every click in a cart row, choosing the action by the clicked view's id. The thumbnail
 * opens the product page. Delete, add and subtract first check the network, show a loading message
 * and send a request through the adapter, whose onSuccess uses the holder and position captured
 * here. The check box and the row itself both set the item's checked flag and ask ShoppingActivity
 * to refresh totals and the select-all state.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.mall.MallDetails;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class ShopCarClickListener implements View.OnClickListener {
	final ShopCarAdapter adapter; // 适配器.
	final ShopCarInfoBean item; // 数据项.
	final int position; // 位置.
	final ShopCarViewHolder holder; // 缓存vh.
	final View itemView; // 当前项视图.

	ShopCarClickListener(ShopCarAdapter adapter, ShopCarInfoBean item, int position, ShopCarViewHolder holder, View itemView) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.holder = holder;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.goods_icon: // 商品图片的点击事件.
				// Opens MallDetails with the cart item's product id and CONTENT_TYPE 1, then sets
				// the activity's loading view to GONE.
				Intent intent = new Intent(adapter.context, MallDetails.class);
				intent.putExtra("ID_KEY", item.getProdId());
				intent.putExtra("CONTENT_TYPE", 1);
				adapter.context.startActivity(intent);
				((ShoppingActivity)adapter.context).setLoadingVisible(View.GONE);

				break;

			case R.id.layout_right: // 删除item.
				// This is stored before the network check, so even an offline click replaces the
				// adapter's deletingView.
				adapter.deletingView = itemView; // 保存当前itemView引用.

				if (!NetworkUtil.getInstance().isConnected()) {
					ToastUtil.showToast(adapter.context, "网络有问题");
					return;
				}

				((ShoppingActivity)adapter.context).showLoading("删除中...");

				adapter.request(
					ApiUrls.DELETE_SHOP_CAR,
					adapter.buildDeleteRequest(String.format("%s", item.getShopId())),
					402, // 回调码402代表删除Item操作.
					position,
					holder,
					new DeleteItemToken(this));

				break;

			case R.id.lelt_add: // 数量++.
				if (!NetworkUtil.getInstance().isConnected()) {
					ToastUtil.showToast(adapter.context, "网络有问题");
					return;
				}

				// For example, with 5 in the cart and inventory 5, 6 exceeds 5, so a toast shows
				// the 5 left and no request is sent.
				if ((item.getNum() + 1) > item.getInventory()) {
					ToastUtil.showToast(adapter.context, "库存不足,剩余商品数:" + item.getInventory());
					return;
				}

				((ShoppingActivity)adapter.context).showLoading("操作中...");

				adapter.request(
					ApiUrls.UPDATE_SHOP_CAR,
					adapter.buildUpdateRequest(item.getProdId(), +1),
					400, // 回调码400代表修改Item_Count++操作.
					position,
					holder,
					new IncreaseQuantityToken(this));

				break;

			case R.id.layout_left:// 数量--.
				if (!NetworkUtil.getInstance().isConnected()) {
					ToastUtil.showToast(adapter.context, "网络有问题");
					return;
				}
				// The request is sent only when the count is 2 or more, so this button cannot take
				// the count below 1.
				if(item.getNum()<=1){
					ToastUtil.showToast(adapter.context, "最小数量为1");
					return;
				}
				((ShoppingActivity)adapter.context).showLoading("操作中...");

				adapter.request(
					ApiUrls.UPDATE_SHOP_CAR,
					adapter.buildUpdateRequest(item.getProdId(), -1),
					401, // 回调码401代表修改item_count--操作.
					position,
					holder,
					new DecreaseQuantityToken(this));

				break;

			// A CheckBox has already toggled itself when onClick runs, so selected is the new
			// state and the setChecked call below changes nothing visible.
			case R.id.checkPlace:
				// 操作.
				boolean selected = holder.selectBox.isChecked();
				// 改变选择状态.
				holder.selectBox.setChecked(selected);
				// 同步vh和item.
				item.setCheck(selected);

				/**
				 * 刷新合计显示.
				 */
				((ShoppingActivity)adapter.context).refreshTotals(true);
				((ShoppingActivity)adapter.context).syncSelectAll();

				break;

			// A tap on the row outside the box does not toggle it, so the state is flipped here by
			// negation.
			case R.id.shopCar_layout:
				// 反向操作.
				selected = !holder.selectBox.isChecked();
				// 改变选择状态.
				holder.selectBox.setChecked(selected);
				// 同步vh和item.
				item.setCheck(selected);

				/**
				 * 刷新合计显示.
				 */
				((ShoppingActivity)adapter.context).refreshTotals(true);
				((ShoppingActivity)adapter.context).syncSelectAll();

				break;
			}
	}
}
