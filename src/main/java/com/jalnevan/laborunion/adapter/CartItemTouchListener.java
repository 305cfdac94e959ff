/*
 * Records which cart row's quantity field was last touched, so ShopCarAdapter.getView can give
 * focus back to that row after the list redraws.
 */
package com.jalnevan.laborunion.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 购物车项输入框的触摸事件.
 */
class CartItemTouchListener implements View.OnTouchListener {
	final ShopCarAdapter adapter;
	final int position;

	CartItemTouchListener(ShopCarAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.editingPosition = position;
		}
		// Returning false leaves the touch to the EditText, so it still places the cursor and
		// takes focus.
		return false;
	}
}
