package com.jalnevan.laborunion.view.listview;

/**
 * An item animation for a list. No implementation is used by the app.
 */
public interface TransitionEffect {
}
