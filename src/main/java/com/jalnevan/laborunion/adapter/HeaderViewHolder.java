/*
 * Caches a header row's title, subtitle and divider views in the row's tag, built once by obtain
 * and returned from the tag afterwards; the private constructor leaves obtain as the only way to
 * get one.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class HeaderViewHolder {

    private View rootView;

    TextView titleView;
    TextView subtitleView;
    View dividerView;

    private HeaderViewHolder() {
    }

    public static HeaderViewHolder obtain(View rowView) {
        HeaderViewHolder holder;
        if (rowView.getTag() == null) {
            holder = new HeaderViewHolder();
            holder.rootView = rowView.findViewById(R.id.layout_header);
            // Title and subtitle are searched inside the header layout, while the divider is found
            // from the row root.
            holder.titleView = (TextView) holder.rootView.findViewById(R.id.textview_header_title);
            holder.subtitleView = (TextView) holder.rootView.findViewById(R.id.textview_subtitle);
            holder.dividerView = rowView.findViewById(R.id.top_divider);
            rowView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) rowView.getTag();
        }

        return holder;
    }
}
