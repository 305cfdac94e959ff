package com.jalnevan.laborunion.adapter;

import android.widget.TextView;

/**
 * Groups one row's text views so each is looked up only once.
 */
class ActivityItemHolder {
	TextView contentView;
	TextView timeView;
	TextView titleView;
	TextView extraView;
	TextView statusView;
}
