/*
 * Caches the title and time text views of a simple news row.
 */
package com.jalnevan.laborunion.adapter;

import android.widget.TextView;

class NewsSimpleHolder {
	TextView titleView;
	TextView timeView;
}
