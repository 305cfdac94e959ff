/*
 * Caches up to three images plus the title and time views for one news row.
 */
package com.jalnevan.laborunion.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsItemHolder {
	ImageView  imageView1;
	ImageView  imageView2;
	ImageView  imageView3;
	TextView titleView;
	TextView timeView;
}
