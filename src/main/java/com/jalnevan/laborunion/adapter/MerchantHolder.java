/*
 * Holds one merchant row's views, filled by MerchantAdapter.getView and kept in the row's tag.
 */
package com.jalnevan.laborunion.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MerchantHolder {
	TextView nameView;
	TextView distanceView;
	TextView orderCountView;
	TextView discountView;
	ImageView thumbView;
	TextView specialView;

}
