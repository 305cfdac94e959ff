/*
 * Each method has an empty body: calling it stores nothing and changes nothing, so setters and
 * refresh may be called in any order with any argument, including null.
 */
package com.jalnevan.laborunion.view.listview;

import android.widget.AbsListView.OnScrollListener;

/**
 * Item-animation helper of a list. LoadListView never assigns one, so only its members exist.
 */
public class ListViewHelper {

	public void setOnScrollListener(OnScrollListener l) {
	}

	public void refresh() {
	}

	public void setMaxAnimationVelocity(int velocity) {
	}

	public void setShouldOnlyAnimateFling(boolean animateFling) {
	}

	public void setSimulateGridWithList(boolean simulateGridWithList) {
	}

	public void setTransitionEffect(TransitionEffect transitionEffect) {
	}
}
