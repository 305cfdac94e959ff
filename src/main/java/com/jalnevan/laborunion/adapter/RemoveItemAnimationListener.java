/*
 * Finishes an animated cart-row removal: when the animation ends it drops the cart item, refreshes
 * the adapter and the ShoppingActivity totals, and puts the animated view back to its original
 * height.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.mall.ShoppingActivity;

class RemoveItemAnimationListener implements AnimationListener {
	
	final ShopCarAdapter adapter;
	final int position;
	final View target;
	final int originalHeight;
	final ShopCarInfoBean item;

	RemoveItemAnimationListener(ShopCarAdapter adapter, int position, View target, int originalHeight) {
		this.adapter = adapter;
		this.position = position;
		this.item = adapter.getCartItem(position);
		this.target = target;
		this.originalHeight = originalHeight;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Removes the item that was at the position when the animation started, even if another
		// removal has shifted the list meanwhile.
		adapter.cartItems.remove(item);
		adapter.notifyDataSetChanged();
		
		// adapter.context has to be a ShoppingActivity, or this cast throws.
		ShoppingActivity activity = (ShoppingActivity)adapter.context;
		activity.refreshTotals(true);
		// The height that the animation changed is put back, so the view is not left at its shrunk
		// size.
		target.getLayoutParams().height = originalHeight;
		target.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
