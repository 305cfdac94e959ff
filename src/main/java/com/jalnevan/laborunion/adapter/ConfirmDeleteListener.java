/*
 * Positive-button handler of the delete-order dialog: it shows the MyOrderActivity loading state,
 * sends the order number to ApiUrls.DELETE_ORDER through the OrderAdapter, and closes the dialog.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.my.MyOrderActivity;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmDeleteListener implements OnClickListener {

	final DeleteOrderClickListener listener;
	final CustomDialogBuilder dialog;

	ConfirmDeleteListener(DeleteOrderClickListener listener, CustomDialogBuilder dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((MyOrderActivity) listener.adapter.context).showLoading("删除中...");
		// The body starts from the CommonParams JSON for the context, and the order's orderno is
		// added to it.
		JSONObject body = new CommonParams(listener.adapter.context).toJson();
		try {
			body.put("orderno", listener.bean.getOrderno());
		} catch (JSONException e) {
		}
        // Request code 402 is the one OrderAdapter.onSuccess checks; the row's position and holder
        // from bind time go with the request.
        listener.adapter.request(ApiUrls.DELETE_ORDER, body, 402, listener.position, listener.holder, new ResponseTypeToken(this));
		dialog.dismiss();
	}
}
