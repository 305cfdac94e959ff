/*
 * Click handler for an order row's delete icon. It opens a confirm dialog whose cancel and confirm
 * buttons both receive this listener, so the confirm path reaches the adapter, order, position and
 * holder captured when the row was bound.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

class DeleteOrderClickListener implements OnClickListener {
	
	final OrderAdapter adapter;
	final OrderBean bean;
	final int position;
    final TitleImageHolder holder;

	DeleteOrderClickListener(OrderAdapter adapter, OrderBean bean, int position, TitleImageHolder holder) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
        this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		 // 点击删除icon后,弹出确定删除对话框
        final CustomDialogBuilder alertDia = new CustomDialogBuilder(adapter.context);
        alertDia.setMessage("确定删除该订单?");
        alertDia.setNegativeButton("取消", new CancelDialogListener(this, alertDia));
        alertDia.setPositiveButton("确定", new ConfirmDeleteListener(this, alertDia));
        alertDia.show();
	}
}
