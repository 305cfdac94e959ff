/*
 * Caches a coupon row's child views in the row's tag so they are looked up once per inflated view.
 * fromView returns the cached holder when the tag is set, and otherwise finds all nine views by id
 * and stores the new holder in the tag.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class CouponViewHolder {

    public ImageView iconView;
    public View background;

    public TextView statusView;

    public TextView ruleView;

    public TextView scopeView;

    public TextView expireView;

    public TextView valueView;

    public TextView unitView;

    public TextView descriptionView;


    public static CouponViewHolder fromView(View view) {
        Object tag = view.getTag();
        CouponViewHolder holder;
        // Any non-null tag is cast to this holder, so the row view's tag must hold nothing else or
        // a ClassCastException follows.
        if (null != tag) {
            holder = (CouponViewHolder)tag;
        } else {
            holder = new CouponViewHolder();
            holder.statusView = (TextView)view.findViewById(R.id.textview_status);
            holder.scopeView = (TextView)view.findViewById(R.id.textview_applicable_products);
            holder.expireView = (TextView)view.findViewById(R.id.textview_expire);
            holder.valueView = (TextView)view.findViewById(R.id.textview_coupon_value);
            holder.unitView = (TextView)view.findViewById(R.id.textview_coupon_value_unit);
            holder.descriptionView = (TextView)view.findViewById(R.id.textview_description);
            holder.background = view.findViewById(R.id.background);
            holder.iconView = (ImageView)view.findViewById(R.id.icon);
            holder.ruleView = (TextView)view.findViewById(R.id.textview_coupon_rule);

            view.setTag(holder);
        }

        return holder;
    }
}
