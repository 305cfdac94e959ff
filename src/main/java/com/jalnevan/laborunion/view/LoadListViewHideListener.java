/*
 * Animator listener that hides a given view once the animation it is attached to ends.
 */
package com.jalnevan.laborunion.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoadListViewHideListener extends AnimatorListenerAdapter {

	final LoadListView listView;
	final View view;
	
	LoadListViewHideListener(LoadListView listView, View view) {
		this.listView = listView;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		// GONE rather than INVISIBLE, so the view stops taking layout space.
		view.setVisibility(View.GONE);
		super.onAnimationEnd(animation);
	}
	
}
