/*
 * Caches the views of one foot-info row in the row view's tag: fromView builds the holder on the
 * first call for a view and returns the stored one on later calls.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class FootInfoHolder {
    View divider;
    TextView nameView;
    TextView hintView;
    private View rootView;
    
    /**
     * The private constructor leaves fromView as the only way to get a holder.
     */
    private FootInfoHolder() {}

    public static FootInfoHolder fromView(View view) {
        FootInfoHolder holder;
        if (view.getTag() == null) {
            holder = new FootInfoHolder();
            // The name and hint views are looked up under item_main_view, while the divider is
            // searched for across the whole row.
            holder.rootView = view.findViewById(R.id.item_main_view);
            holder.nameView = (TextView)holder.rootView.findViewById(R.id.product_title_tv);
            holder.hintView = (TextView)holder.rootView.findViewById(R.id.product_tip_tv);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (FootInfoHolder) view.getTag();
        }
        return holder;
    }
}
