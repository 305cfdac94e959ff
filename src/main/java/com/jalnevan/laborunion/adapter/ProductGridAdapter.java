/*
 * Lays out a product list two per row. getCount rounds the product count up to whole rows, and
 * getView fills the left half from one product and the right half from the next, hiding the right
 * half when none remains. Each half shows name, sale price, struck-through list price and a
 * thumbnail, and gets a click listener built from this adapter and that product. Thumbnails
 * remember their last URL in a view tag, so rebinding the same URL does not restart a load.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.util.CommonUtils;

import java.util.ArrayList;

/**
 * Row i shows products 2i and 2i+1: the left product in the holder's left views, the right one in
 * its right views.
 */
public class ProductGridAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference and must be non-null; every count and index method reads it directly.
     */
    ArrayList<ProductBean> products;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.default_product_image).showImageForEmptyUri(R.drawable.default_product_image)
            .showImageOnLoading(R.drawable.default_image).cacheOnDisk(true).cacheInMemory(true).build();

    public ProductGridAdapter(ArrayList<ProductBean> proList,
                              Context context) {
        this.context = context;
        products = proList;
    }

    private ProductBean getLeftProduct(int i) {
        return products.get(i * 2);
    }

    private boolean isEvenCount() {
        return products.size() % 2 == 0 ? true : false;
    }

    private ProductBean getRightProduct(int i) {
        return products.get(i * 2 + 1);
    }

    public int getProductCount() {
        return products.size();
    }

    /**
     * Takes a row position and returns that row's left product, so getItem(2) gives product 4.
     */
    public ProductBean getProduct(int position) {
        return products.get(position * 2);

    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 4 products give 2 rows, 5 give 2 + 1 = 3, and an empty list
        // gives 0.
        int listSize = products.size();
        return isEvenCount() ? listSize / 2 : listSize / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        GoodsItemHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.two_item_in_one_row, null);
        }

        holder = GoodsItemHolder.bind(convertView);

        // Every row has a left product, since getCount only counts rows that start inside the
        // list.
        final ProductBean leftProduct = getLeftProduct(index);
        // A new listener is set on every bind so a recycled row opens its current product.
        holder.leftClickArea.setOnClickListener(new ProductClickListener(this,leftProduct));

        convertView.setTag(holder);

        int productCount = products.size();
        holder.leftTitle.setText(leftProduct.getName());
        holder.leftPrice.setText(String.format("￥%s元",
                CommonUtils.formatFenToYuan(leftProduct.getSalePrice())));
        holder.leftOriginalPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        holder.leftOriginalPrice.setText(String.format("￥%s元",
                CommonUtils.formatFenToYuan(leftProduct.getPrice())));

        String leftImgUrl = leftProduct.getThumbnail();
        // The R.id.pre_url tag records the URL last requested for this ImageView and stays with
        // the view when it is recycled.
        String preUrlLeft = (String) holder.leftImage.getTag(R.id.pre_url);
        // An empty URL clears the tag and cancels any pending load, so an earlier product's image
        // cannot arrive in this recycled view after the placeholder is set.
        if (TextUtils.isEmpty(leftImgUrl)) {
            holder.leftImage.setTag(R.id.pre_url, null);
            ImageLoader.getInstance().cancelDisplayTask(holder.leftImage);
            holder.leftImage.setImageResource(R.drawable.default_product_image);
        } else {
            // The condition reduces to an empty or different previous URL; when the URL matches,
            // the load already started for this view is left alone rather than requested again.
            if (TextUtils.isEmpty(preUrlLeft)
                    || (!TextUtils.isEmpty(preUrlLeft) && !leftImgUrl
                    .equals(preUrlLeft))) {

                holder.leftImage.setTag(R.id.pre_url, leftImgUrl);
                ImageLoader.getInstance().displayImage(leftImgUrl, holder.leftImage, imageOptions);
            }
        }

        // The right product index is 2 * index + 1; with 5 products, row 2 checks 5 < 5, fails,
        // and hides the right half.
        if (index * 2 + 1 < productCount) {
            final ProductBean rightProduct = getRightProduct(index);


            holder.rightClickArea.setOnClickListener(new ProductDetailClickListener(this,rightProduct));

            holder.rightTitle.setText(rightProduct.getName());
            holder.rightPrice
                    .setText(String.format(
                            "￥%s元",
                            CommonUtils.formatFenToYuan(rightProduct
                                    .getSalePrice())));
            holder.rightOriginalPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            holder.rightOriginalPrice.setText(String.format("￥%s元",
                    CommonUtils
                            .formatFenToYuan(rightProduct.getPrice())));
            String rightImgUrl = rightProduct.getThumbnail();
            String preUrlRight = (String) holder.rightImage
                    .getTag(R.id.pre_url);
            // Same pre_url handling as the left thumbnail.
            if (TextUtils.isEmpty(rightImgUrl)) {
                holder.rightImage.setTag(R.id.pre_url, null);
                ImageLoader.getInstance().cancelDisplayTask(holder.rightImage);
                holder.rightImage
                        .setImageResource(R.drawable.default_product_image);
            } else {
                if (TextUtils.isEmpty(preUrlRight)
                        || (!TextUtils.isEmpty(preUrlRight) && !rightImgUrl
                        .equals(preUrlRight))) {
                    holder.rightImage.setTag(R.id.pre_url, rightImgUrl);
                    ImageLoader.getInstance().displayImage(rightImgUrl,
                            holder.rightImage, imageOptions);
                }
            }

            // rightContainer is shown when a right product exists and hidden when it does not, and it
            // is set both ways for recycled rows.
            holder.rightContainer.setVisibility(View.VISIBLE);

        } else {
            holder.rightContainer.setVisibility(View.GONE);
        }
        return convertView;
    }
}
