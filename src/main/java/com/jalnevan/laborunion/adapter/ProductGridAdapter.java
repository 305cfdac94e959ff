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
 * Row i shows products 2i and 2i+1. The right product's name goes into priceText, its prices into
 * countText and totalText, and its image into arrowIcon.
 */
public class ProductGridAdapter extends BaseAdapter {

    Context context;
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

    /**
     * Counts products, while getCount counts rows.
     */
    public int getProductCount() {
        return products.size();
    }

    public ProductBean getProduct(int position) {
        return products.get(position * 2);

    }

    @Override
    public int getCount() {
        int listSize = products.size();
        // This is the ceiling of size / 2: for example, 7 products give 4 rows.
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
        GoodsItemHolder mHolder = null;
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.two_item_in_one_row, null);
        }

        mHolder = GoodsItemHolder.bind(convertView);

        final ProductBean leftProD = getLeftProduct(index);
        // A new listener is made on each bind, so a recycled row follows its current left product.
        mHolder.layoutBottom.setOnClickListener(new ProductClickListener(this,leftProD));

        convertView.setTag(mHolder);

        int productCount = products.size();
        mHolder.title.setText(leftProD.getName());
        mHolder.subtitle.setText(String.format("￥%s元",
                CommonUtils.formatFenToYuan(leftProD.getSalePrice())));
        // setFlags replaces every paint flag, leaving only strike-through set.
        mHolder.status.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        mHolder.status.setText(String.format("￥%s元",
                CommonUtils.formatFenToYuan(leftProD.getPrice())));

        String leftImgUrl = leftProD.getThumbnail();
        // pre_url holds the last URL requested for this image view, so rebinding with the same URL
        // skips a reload.
        String preUrlLeft = (String) mHolder.icon.getTag(R.id.pre_url);
        if (TextUtils.isEmpty(leftImgUrl)) {
            mHolder.icon.setTag(R.id.pre_url, null);
            ImageLoader.getInstance().cancelDisplayTask(mHolder.icon);
            mHolder.icon.setImageResource(R.drawable.default_product_image);
        } else {
            if (TextUtils.isEmpty(preUrlLeft)
                    || (!TextUtils.isEmpty(preUrlLeft) && !leftImgUrl
                    .equals(preUrlLeft))) {

                mHolder.icon.setTag(R.id.pre_url, leftImgUrl);
                ImageLoader.getInstance().displayImage(leftImgUrl, mHolder.icon, imageOptions);
            }
        }

        // The right product is bound only when index * 2 + 1 is in range.
        if (index * 2 + 1 < productCount) {
            final ProductBean rightProD = getRightProduct(index);


            mHolder.layoutRight.setOnClickListener(new ProductDetailClickListener(this,rightProD));

            mHolder.priceText.setText(rightProD.getName());
            mHolder.countText
                    .setText(String.format(
                            "￥%s元",
                            CommonUtils.formatFenToYuan(rightProD
                                    .getSalePrice())));
            mHolder.totalText.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            mHolder.totalText.setText(String.format("￥%s元",
                    CommonUtils
                            .formatFenToYuan(rightProD.getPrice())));
            String rightImgUrl = rightProD.getThumbnail();
            String preUrlRight = (String) mHolder.arrowIcon
                    .getTag(R.id.pre_url);
            if (TextUtils.isEmpty(rightImgUrl)) {
                mHolder.arrowIcon.setTag(R.id.pre_url, null);
                ImageLoader.getInstance().cancelDisplayTask(mHolder.arrowIcon);
                mHolder.arrowIcon
                        .setImageResource(R.drawable.default_product_image);
            } else {
                if (TextUtils.isEmpty(preUrlRight)
                        || (!TextUtils.isEmpty(preUrlRight) && !rightImgUrl
                        .equals(preUrlRight))) {
                    mHolder.arrowIcon.setTag(R.id.pre_url, rightImgUrl);
                    ImageLoader.getInstance().displayImage(rightImgUrl,
                            mHolder.arrowIcon, imageOptions);
                }
            }

            // layoutLeft is shown when a right product exists and hidden when it does not, and it
            // is set both ways for recycled rows.
            mHolder.layoutLeft.setVisibility(View.VISIBLE);

        } else {
            mHolder.layoutLeft.setVisibility(View.GONE);
        }
        return convertView;
    }
}
