/*
 * Callback that receives a clicked view and its position index.
 */
package com.jalnevan.laborunion.view;

import android.view.View;

public interface ItemClickListener {
	public void onItemClick(View view, int position);
}
