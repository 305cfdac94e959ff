package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.jalnevan.laborunion.mall.ShoppingActivity;

/**
 * When the collapse animation ends, removes the cart row and gives the view back its height.
 */
class RemoveItemAnimationListener implements AnimationListener {
	
	final ShopCarAdapter adapter;
	final int position;
	final View target;
	final int originalHeight;

	RemoveItemAnimationListener(ShopCarAdapter adapter, int position, View target, int originalHeight) {
		this.adapter = adapter;
		this.position = position;
		this.target = target;
		this.originalHeight = originalHeight;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Uses the position captured when the animation started, so the list must not shift
		// meanwhile.
		adapter.cartItems.remove(position);
		adapter.notifyDataSetChanged();
		
		ShoppingActivity activity = (ShoppingActivity)adapter.context;
		activity.refreshTotals(true);
		// Restored after removal so the view does not stay collapsed if it is shown again.
		target.getLayoutParams().height = originalHeight;
		target.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
