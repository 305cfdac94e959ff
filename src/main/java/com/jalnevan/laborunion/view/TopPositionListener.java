/*
 * Two-callback interface; implementations react to the list leaving the top and coming back near
 * it.
 */
package com.jalnevan.laborunion.view;

/**
 * Told by a LoadListView when its list leaves the top (the first visible row reaches 2) and while
 * it is back near the top. The screens show and hide their back-to-top icon with it.
 */
public interface TopPositionListener {
	public void onLeaveTop();
	public void onNearTop();
}
