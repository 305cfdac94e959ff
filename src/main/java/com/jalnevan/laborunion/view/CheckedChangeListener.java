/*
 * Callback that is passed a boolean checked state.
 */
package com.jalnevan.laborunion.view;

public interface CheckedChangeListener {
	 void onCheckedChanged(boolean isChecked);
}
