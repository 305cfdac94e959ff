/*
 * Single callback with no arguments, run when an action fires.
 */
package com.jalnevan.laborunion.view;

public interface ActionListener {
	public void onAction();
}
