/*
 * Item-click listener bound to the order activity; its click callback receives the clicked
 * position but takes no action.
 */
package com.jalnevan.laborunion.mall;

import android.view.View;
import android.widget.AdapterView;

class SureOrderItemClickListener implements AdapterView.OnItemClickListener {
    final SureOrderActivity activity;

    SureOrderItemClickListener(SureOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
