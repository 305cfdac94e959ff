/*
 * Caches the fourteen child views of a two-product row: left and right copies of image, container,
 * click area, title, sale price, list price and sales count. bind returns the holder already
 * stored in the view's tag, or finds every view by id, stores the new holder in the tag and
 * returns it. The private constructor leaves bind as the only way to get one.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class ProductPairViewHolder {
    public ImageView leftImage;
    public ImageView rightImage;

    public View leftContainer;
    public View rightContainer;
    public View leftClickArea;
    public View rightClickArea;

    public TextView leftTitle;
    public TextView rightTitle;

    public TextView leftPrice;
    public TextView rightPrice;

    public TextView leftOriginalPrice;
    public TextView rightOriginalPrice;

    public TextView leftSales;
    public TextView rightSales;

    public static ProductPairViewHolder bind(View contentView) {
        Object tag = contentView.getTag();

        ProductPairViewHolder holder;
        // Any non-null tag is assumed to be this holder; a view tagged with anything else throws
        // ClassCastException.
        if (tag != null) {
            holder = (ProductPairViewHolder)tag;
        } else {
            holder = new ProductPairViewHolder();
            holder.leftImage = (ImageView)contentView.findViewById(R.id.imageView_left);
            holder.rightImage = (ImageView)contentView.findViewById(R.id.imageView_right);
            holder.leftContainer = contentView.findViewById(R.id.layout_left);
            holder.rightContainer = contentView.findViewById(R.id.layout_right);
            holder.leftClickArea = contentView.findViewById(R.id.layout_left_click);
            holder.rightClickArea = contentView.findViewById(R.id.layout_right_click);
            holder.leftTitle = (TextView)contentView.findViewById(R.id.textview_title_left);
            holder.rightTitle = (TextView)contentView.findViewById(R.id.textview_title_right);
            holder.leftPrice = (TextView)contentView.findViewById(R.id.textview_price_discounted_left);
            holder.rightPrice = (TextView)contentView.findViewById(R.id.textview_price_discounted_right);
            holder.leftOriginalPrice = (TextView)contentView.findViewById(R.id.textview_price_original_left);
            holder.rightOriginalPrice = (TextView)contentView.findViewById(R.id.textview_price_original_right);
            holder.leftSales = (TextView)contentView.findViewById(R.id.textview_product_sales_left);
            holder.rightSales = (TextView)contentView.findViewById(R.id.textview_product_sales_right);

            // Storing the holder lets later bind calls on the same recycled view skip the id
            // lookups.
            contentView.setTag(holder);
        }

        return holder;
    }

    private ProductPairViewHolder() {

    }
}
