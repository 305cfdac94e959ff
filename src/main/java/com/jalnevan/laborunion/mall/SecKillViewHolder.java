package com.jalnevan.laborunion.mall;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the price, name and root views of one sec-kill list row.
 */
class SecKillViewHolder {
	final SecKillProductActivity activity;
	TextView priceView;
	TextView nameView;
	View itemView;

	SecKillViewHolder(SecKillProductActivity activity) {
		this.activity = activity;
	}
}
