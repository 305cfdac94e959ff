package com.jalnevan.laborunion.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps one row's views together so each is looked up only once.
 */
class TitleImageHolder {
	ImageView iconImage;
	TextView timeView;
	TextView contentView;
	ImageView coverImage;
	TextView titleView;
}
