/*
 * Shows orders as rows, each with order number, creation time, status text, a cover from the first
 * item's thumbnail and, for some orders, a delete icon. Tapping the icon leads through
 * DeleteOrderClickListener and ConfirmDeleteListener to a request with code 402, and the onSuccess
 * overloads react to it. On a delete with a response body the order is removed and the list
 * refreshed, the adapter's status is posted on EventBus, and the list scrolls to the previous row.
 * The context has to be a MyOrderActivity for the loading calls.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseRequestAdapter;
import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.event.StringHolder;
import com.jalnevan.laborunion.my.MyOrderActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;

import java.util.List;

/** 订单列表的适配器 */
public class OrderAdapter extends BaseRequestAdapter<TitleImageHolder> {

	private List<OrderBean> orders;
	/**
	 * Package-private so the delete listeners can reach it for their dialog, casts and request.
	 */
	Context context;
	/**
	 * The status this adapter was built with: "1" shows the delete icon on every row, and the same
	 * string is posted on EventBus after a delete.
	 */
	private String status;
	private DisplayImageOptions displayOptions;
	/**
	 * Set from the parent of the first getView call and used only to scroll after a delete.
	 */
	private ListView listView;
	
	private long longInterval = 5 * 24 * 60 * 60 * 1000;
	private long shortInterval = 5 * 60 * 1000;

	@Override
	protected void onSuccess(int requestCode, int position, TitleImageHolder holder, Object responseBean) {
		// Only request code 402 is handled here; orders.remove takes the passed position as an
		// index, so it must still point at the deleted order.
		if (requestCode == 402) {
        	((MyOrderActivity)context).dismissLoading();
        	orders.remove(position);
        	notifyDataSetChanged();
		    // The StringHolder carries this adapter's status, not the deleted order's.
		    EventBus.getDefault().post(new StringHolder(this.status));
        	// Example: deleting the order at position 3 scrolls toward position 2; deleting
        	// position 0 does not scroll.
        	if (position > 0) {
        	    listView.smoothScrollToPosition(position - 1);
        	}
        }
	}
	
	@Override
	protected void onSuccess(int requestCode, int position, TitleImageHolder holder, String message) {
	    // For request 402 this overload shows a success toast and hides loading, without changing
	    // the list.
	    switch (requestCode) {
            case 402:
                ToastUtil.showToast(context, "删除成功");
                ((MyOrderActivity)context).dismissLoading();
                break;
            default:
                break;
        }
	}
	
	@Override
	protected void onSuccess(int requestCode, int position, TitleImageHolder holder) {
		// The overload without a response shows a failure toast and hides loading for any request
		// code.
		ToastUtil.showToast(context, "操作失败");
    	((MyOrderActivity)context).dismissLoading();
	}

	public OrderAdapter(Context context, List<OrderBean> orders, String status) {
		this.status = status;
		this.context = context;
		this.orders = orders;
		this.displayOptions = new DisplayImageOptions.Builder()
        .showImageOnFail(R.drawable.toy)
        .showImageForEmptyUri(R.drawable.image_empty)
        .showImageOnLoading(R.drawable.loading)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent is cast to ListView, so the adapter has to be attached to one.
		if (listView == null) {
		    listView = (ListView)parent;
		}
		TitleImageHolder holder;
		OrderBean order = (OrderBean) getItem(position);
		if (convertView == null) {
			holder = new TitleImageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_layout, null);
			holder.orderNoView = (TextView) convertView.findViewById(R.id.order_title_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.order_content_tv);
			holder.statusView = (TextView) convertView.findViewById(R.id.order_time_tv);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.order_img_iv);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_iv);
			convertView.setTag(holder);
		} else {
			holder = (TitleImageHolder) convertView.getTag();
		}
		
		// Only the first item's thumbnail is used. The cover starts from the empty-address image, so
		// a recycled row does not keep the cover of its earlier order when the thumbnail is missing.
		if (holder.coverImage != null) {
		    ImageLoader.getInstance().displayImage(null, holder.coverImage, displayOptions);
		}
		if (order.getItemsList() != null) {
		    if (holder.coverImage != null && order.getItemsList().size() > 0 && !TextUtils.isEmpty(order.getItemsList().get(0).getProdThumbnail())) {
                ImageLoader.getInstance().displayImage(order.getItemsList().get(0).getProdThumbnail(), holder.coverImage, displayOptions);
            }
		}
		
        // The status is wrapped in markup so that Html.fromHtml colors the value; the order's
        // status string replaces %s.
        String statusStr = "订单状态：<font color=\"#e43838\">%s";
        statusStr = String.format(statusStr, order.getStatusStr());
		
		holder.orderNoView.setText("订单号：" + order.getOrderno());
		holder.timeView.setText("下单时间：" + CommonUtils.formatTimestamp(order.getCreatetime(), 0));
		holder.statusView.setText(Html.fromHtml(statusStr));
		
        // The icon shows on every row when the adapter status is "1", and otherwise only for
        // orders whose own status is "101"; each bind sets a new listener for this position and
        // order.
        if ("1".equals(status) || order.getStatus().equals("101")) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new DeleteOrderClickListener(this, order, position, holder));
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
		
		return convertView;
	}
	
	@Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
