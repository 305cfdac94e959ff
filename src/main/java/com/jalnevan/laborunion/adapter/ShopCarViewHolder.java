package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one cart row's views along with the position it was last bound to.
 */
class ShopCarViewHolder {	
    TextView titleView;
    TextView priceView;
    EditText quantityInput;
    View deleteView;
    View increaseView;
    ImageView thumbView;
    CheckBox selectBox;
    View decreaseView;
    int boundPosition;
    View rowView;
}
