/*
 * Drives the shopping-cart list: each row shows an item's name, price, thumbnail, quantity field
 * and check box, and its clickable views share one ShopCarClickListener. Quantity changes and
 * deletes go out through request with task ids 400, 401 and 402, and the onSuccess overload taking
 * data applies the result to the item and row. editingPosition, set by CartItemTouchListener,
 * picks which quantity field gets focus, and deletingView, set on a delete click, is the row
 * animated away. The context must be a ShoppingActivity, since each result casts it to one.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseRequestAdapter;
import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarAdapter extends BaseRequestAdapter<ShopCarViewHolder> {
	List<ShopCarInfoBean> cartItems;
	Context context;
	/**
	 * Holds the row view of the most recent delete click; onSuccess for task 402 animates this
	 * view rather than the holder's.
	 */
	View deletingView;
	/**
	 * -1 means no quantity field was touched; getView focuses the field of the row at this
	 * position and clears focus on all others.
	 */
	int editingPosition = -1;
	private DisplayImageOptions imageOptions;

	public ShopCarAdapter(List<ShopCarInfoBean> cartItems, Context context) {
		this.cartItems = cartItems;
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_empty)
			.showImageOnLoading(R.drawable.ic_gift_card_grey600_48dp)
			.showImageOnFail(R.drawable.ic_empty_image)
			.cacheInMemory(true)
			.considerExifParams(true)
			.build();
	}

	/**
	 * 删除商品项.
	 */
	private void animateRemove(View itemView, final int position) {
		// The height is measured before the animation starts and passed to both the
		// CollapseAnimation and RemoveItemAnimationListener, along with the position; the
		// animation runs for 300 ms.
		final int initialHeight = itemView.getMeasuredHeight();

		CollapseAnimation remover = new CollapseAnimation(this, itemView, initialHeight);
		remover.setAnimationListener(new RemoveItemAnimationListener(this, position, itemView, initialHeight));
		remover.setDuration(300);
		itemView.startAnimation(remover);
	}

	/**
	 * 获取购物车中的商品项.
	 */
	public ShopCarInfoBean getCartItem(int position) {
		return cartItems.get(position);
	}

	/**
	 * 构建更新数量的网络请求.
	 */
	public JSONObject buildUpdateRequest(int prodId, int num) {
		JSONObject param = new CommonParams(context).toJson();

		try {
			param.put("type", "1");
			// num is the signed change, so +1 is sent as "1" and -1 as "-1". On a JSONException
			// the stack trace is printed and the partly filled object is returned.
			param.put("num", String.valueOf(num)); // 数量变化1个数量.
			param.put("prodId", String.valueOf(prodId));
			param.put("userId", Preferences.getInstance(context).getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * 构建删除项的网络请求.
	 */
	public JSONObject buildDeleteRequest(String ids) {
		JSONObject param = new CommonParams(context).toJson();

		try {
			param.put("type", "3");
			param.put("ids", ids);
			param.put("userId", Preferences.getInstance(context).getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * 更新Item数量的Success回调<br>
	 * 1. 修改数据源并刷新UI(item_count++/item_count--)<br>
	 * 2. 若为删除Item则执行删除动画.
	 */
	@Override
	public void onSuccess(int taskId, int position, ShopCarViewHolder vh, Object data) {
		// The item is fetched by the position captured at click time, so cartItems must still have
		// an entry there.
		ShopCarInfoBean item = getCartItem(position);
		// vh.boundPosition holds the position last bound to this holder. If the row was rebound to
		// another position during the request, the change is applied to the data alone (a delete
		// without its animation), and the whole list is redrawn instead of the holder being touched.
		if (position != vh.boundPosition) {
			switch (taskId) {
				case 400: // 修改item_count++
					item.setNum(item.getNum() + 1);
					break;
				case 401: // 修改item_count--
					item.setNum(item.getNum() - 1);
					break;
				case 402: // 删除Item
					cartItems.remove(position);
					break;
			}
			// Redrawing all rows rebinds whichever holder now shows this position, so the new
			// count reaches it through getView.
			notifyDataSetChanged();
		} else {
			if (taskId == 400) { // 修改item_count++
				int quantity = item.getNum() + 1;
				// For example, a count of 2 becomes 3 both in the field and in the item.
				vh.quantityInput.setText(quantity + "");
				item.setNum(quantity);
			} else if (taskId == 401) { // 修改item_count--
				int quantity = item.getNum() - 1;
				vh.quantityInput.setText(quantity + "");
				item.setNum(quantity);
			} else if (taskId == 402) { // 删除Item
				// Only the animation starts here; the loading view and totals are updated below
				// for every task.
				animateRemove(deletingView, position);
			}
		}

		((ShoppingActivity)context).setLoadingVisible(View.GONE);
		// 隐藏Loading视图.
		((ShoppingActivity)context).hideLoading();

		/**
		 * 刷新合计显示.
		 */
		((ShoppingActivity)context).refreshTotals(true);
	}

	/**
	 * 更新Item数量的Error回调<br>
	 */
	@Override
	protected void onSuccess(int taskId, int position, ShopCarViewHolder vh, String error) {
		// Shows the server's error text and hides loading without changing the item or row. The
		// no-data overload below shows a fixed failure message instead and also sets the loading
		// view to GONE.
		ToastUtil.showToast(context, error);

		// 隐藏Loading视图.
		((ShoppingActivity)context).hideLoading();
	}

	/**
	 * 更新Item数量的Failure回调<br>
	 */
	@Override
	protected void onSuccess(int taskId, int position, ShopCarViewHolder vh) {
		// 未知错误.
		ToastUtil.showToast(context, "操作失败");

		// 隐藏Loading视图.
		((ShoppingActivity)context).setLoadingVisible(View.GONE);
		((ShoppingActivity)context).hideLoading();
	}

	@Override
	public int getCount() {
		return cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getCartItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		final ShopCarViewHolder vh;
		final ShopCarInfoBean item = getCartItem(position);

		if (convertView == null) {
			view = View.inflate(context, R.layout.shoping_listview_main, null);

			// 构建一个新的vh, 缓存vh到当前item中.
			vh = new ShopCarViewHolder();
			vh.titleView = (TextView) view.findViewById(R.id.title);
			vh.priceView = (TextView) view.findViewById(R.id.sale_price);
			vh.thumbView = (ImageView) view.findViewById(R.id.goods_icon);
			vh.deleteView = view.findViewById(R.id.layout_right);
			vh.rowView = view.findViewById(R.id.shopCar_layout);
			vh.quantityInput = (EditText) view.findViewById(R.id.item_count);
			vh.decreaseView = view.findViewById(R.id.layout_left);
			vh.increaseView = view.findViewById(R.id.lelt_add);
			vh.selectBox = (CheckBox) view.findViewById(R.id.checkPlace);

			view.setTag(vh);
		} else {
			view = convertView;
			// 取出当前的item的vh.
			vh = (ShopCarViewHolder) convertView.getTag();
		}
		if (item.getNum() <=1) {
			vh.decreaseView.setClickable(false);
		}else {
			vh.decreaseView.setClickable(true);
		}
		/**
		 * 处理所有的点击事件.
		 */
		ShopCarClickListener clickListener = new ShopCarClickListener(this, item, position, vh, view);

		// 当前的位置.
		vh.boundPosition = position;

		vh.titleView.setText(item.getName());
		vh.priceView.setText(String.format("￥%s", CommonUtils.formatFenToYuan(item.getSalePrice())));
		ImageLoader.getInstance().displayImage(item.getThumbnail(), vh.thumbView, imageOptions);

		vh.deleteView.setOnClickListener(clickListener);
		vh.thumbView.setOnClickListener(clickListener);

		// 设置item_count修改初始值.
		vh.quantityInput.setText(item.getNum() + "");

		vh.increaseView.setOnClickListener(clickListener);
		vh.decreaseView.setOnClickListener(clickListener);
		// A new touch listener on each bind keeps the recorded position matched to the row's
		// current item.
		vh.quantityInput.setOnTouchListener(new CartItemTouchListener(this, position));
		// 需要考虑当前状态.
		if (editingPosition == position) {
			// Restoring focus here keeps the field being edited focused after notifyDataSetChanged
			// rebinds the rows.
			vh.quantityInput.requestFocus();
		} else {
			vh.quantityInput.clearFocus();
		}
		// Replaced on each bind so it holds this row's current holder and item.
		vh.quantityInput.setOnEditorActionListener(new CartQuantityListener(this, vh, item));

		// 需要考虑当前状态.
		vh.selectBox.setChecked(item.isCheck());
		// The check box and the whole row share one listener, which tells them apart by view id.
		vh.selectBox.setOnClickListener(clickListener);
		vh.rowView.setOnClickListener(clickListener);

		return view;
	}
}
