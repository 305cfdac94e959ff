/*
 * Holds the views of one MoneySirAdapter row, created when the row is first inflated and stored as
 * its tag.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MoneySirHolder {

	ImageView flagView;

    TextView nameView;
    TextView bankView;
    TextView dateView;
    TextView cycleView;
    TextView rateView;
    
    View dividerView;
}
