package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one cart row's views along with per-row count and footer view.
 */
class ShopCarViewHolder {	
    TextView titleView;
    TextView priceView;
    EditText quantityInput;
    View deleteView;
    View editView;
    ImageView thumbView;
    CheckBox selectBox;
    View bottomView;
    int count;
    View footerView;
}
