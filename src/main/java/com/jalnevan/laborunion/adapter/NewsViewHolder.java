/*
 * Holds one news card's cover, title, status and divider views for reuse through the row tag.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView statusView;
    View dividerView;
}
