package com.jalnevan.laborunion.mall;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the status, start time and root views of one sec-kill tab.
 */
class SecKillViewHolder {
	final SecKillProductActivity activity;
	TextView statusView;
	TextView timeView;
	View itemView;

	SecKillViewHolder(SecKillProductActivity activity) {
		this.activity = activity;
	}
}
