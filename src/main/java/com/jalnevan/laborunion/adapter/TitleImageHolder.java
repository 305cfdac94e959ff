/*
 * Caches the delete icon, status, time, cover image and order-number views.
 */
package com.jalnevan.laborunion.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TitleImageHolder {
	ImageView deleteIcon;
	TextView statusView;
	TextView timeView;
	ImageView coverImage;
	TextView orderNoView;
}
