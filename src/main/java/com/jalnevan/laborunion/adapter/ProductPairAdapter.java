/*
 * Shows products two per row, the left half from product 2i and the right from 2i + 1, with the
 * right half hidden when the list runs out. Each half shows name, sale price, struck-through list
 * price, a sales count when it is not negative, and a thumbnail. Tapping a half opens its product
 * through LeftProductClickListener or RightProductClickListener. Views are cached in a
 * ProductPairViewHolder on the row tag, and thumbnails skip reloading when their remembered URL is
 * unchanged.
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

import java.util.List;

public class ProductPairAdapter extends BaseAdapter {
    /**
     * Held by reference and must be non-null; the count and index methods read it directly.
     */
    private List<ProductBean> products;
    /**
     * Package-private so the click listeners can start activities from it.
     */
    Context context;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.default_loading_image).showImageForEmptyUri(R.drawable.default_product_image)
            .showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).build();

    public ProductPairAdapter(List<ProductBean> products, Context context) {
        this.context = context;
        this.products = products;


    }

    /**
     * 判断数量是不是偶数
     * @return 是偶数 true
     */
    private boolean isEvenCount() {
        return products.size() % 2 == 0 ? true : false;
    }

    private ProductBean getLeftProduct(int i) {
        return products.get(i * 2);
    }

    private ProductBean getRightProduct(int i) {
        return products.get(i * 2 + 1);
    }

    /**
     * Takes a row position and returns that row's left product; getItem uses it, so the item for
     * row 1 is product 2.
     */
    public ProductBean getProduct(int position) {
        return products.get(position * 2);
    }

    @Override
    public int getCount() {
        int listSize = products.size();
        // Rounds up: 7 products give 3 + 1 = 4 rows, the last holding only product 6.
        return isEvenCount() ? listSize / 2 : listSize / 2 + 1;
    }

    @Override
    public Object getItem(int i) {
        return getProduct(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(null == view){
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_pair_product, null);
        }

        // bind returns the holder cached on the view tag or builds and caches one, so the setTag
        // below stores the same holder again.
        ProductPairViewHolder holder = ProductPairViewHolder.bind(view);

        final ProductBean leftProduct = getLeftProduct(i);
        // A new listener per bind captures the current product, so a recycled row never opens the
        // product it showed earlier.
        holder.leftClickArea.setOnClickListener(new LeftProductClickListener(this,leftProduct));

        view.setTag(holder);

        int productCount = products.size();
        holder.leftTitle.setText(leftProduct.getName());
        holder.leftPrice.setText(String.format("￥%s元", CommonUtils.formatFenToYuan(leftProduct.getSalePrice())));
        holder.leftOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.leftOriginalPrice.setText(String.format("￥%s元", CommonUtils.formatFenToYuan(leftProduct.getPrice())));
        // A negative sales volume hides the count; zero still shows as sold 0.
        if (leftProduct.getSalesVolume() < 0) {
            holder.leftSales.setVisibility(View.GONE);
        } else {
            holder.leftSales.setVisibility(View.VISIBLE);
            holder.leftSales.setText(String.format("已售%s", leftProduct.getSalesVolume()));
        }

        String leftImgUrl = leftProduct.getThumbnail();
        String preUrlLeft = (String) holder.leftImage.getTag(R.id.pre_url);
        // An empty URL clears the remembered URL and cancels any pending load so an older image
        // cannot land on the placeholder.
        if (TextUtils.isEmpty(leftImgUrl)) {
            holder.leftImage.setTag(R.id.pre_url, null);
            ImageLoader.getInstance().cancelDisplayTask(holder.leftImage);
            holder.leftImage.setImageResource(R.drawable.default_product_image);
        } else {
            // Loads only when the remembered URL is empty or differs; a match means this view
            // already requested the image.
            if (TextUtils.isEmpty(preUrlLeft) || (!TextUtils.isEmpty(preUrlLeft) && !leftImgUrl.equals(preUrlLeft))) {
                holder.leftImage.setTag(R.id.pre_url, leftImgUrl);
                ImageLoader.getInstance().displayImage(leftImgUrl, holder.leftImage, imageOptions);
            }
        }

        // With 7 products, row 3 checks 7 < 7, which fails, so only the left half shows.
        if (i * 2 + 1 < productCount) {
            final ProductBean rightProduct = getRightProduct(i);

            holder.rightClickArea.setOnClickListener(new RightProductClickListener(this,rightProduct));

            holder.rightTitle.setText(rightProduct.getName());
            holder.rightPrice.setText(String.format("￥%s元", CommonUtils.formatFenToYuan(rightProduct.getSalePrice())));
            holder.rightOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.rightOriginalPrice.setText(String.format("￥%s元", CommonUtils.formatFenToYuan(rightProduct.getPrice())));
            if (rightProduct.getSalesVolume() < 0) {
                holder.rightSales.setVisibility(View.GONE);
            } else {
                holder.rightSales.setVisibility(View.VISIBLE);
                holder.rightSales.setText(String.format("已售%s", rightProduct.getSalesVolume()));
            }

            String rightImgUrl = rightProduct.getThumbnail();
            String preUrlRight = (String) holder.rightImage.getTag(R.id.pre_url);
            // Same remembered-URL handling as the left thumbnail.
            if (TextUtils.isEmpty(rightImgUrl)) {
                holder.rightImage.setTag(R.id.pre_url, null);
                ImageLoader.getInstance().cancelDisplayTask(holder.rightImage);
                holder.rightImage.setImageResource(R.drawable.default_product_image);
            } else {
                if (TextUtils.isEmpty(preUrlRight) || (!TextUtils.isEmpty(preUrlRight) && !rightImgUrl.equals(preUrlRight))) {
                    holder.rightImage.setTag(R.id.pre_url, rightImgUrl);
                    ImageLoader.getInstance().displayImage(rightImgUrl, holder.rightImage, imageOptions);
                }
            }

            // Visibility is set in both branches so a recycled row that last hid its right half
            // shows it again.
            holder.rightContainer.setVisibility(View.VISIBLE);

        } else {
            holder.rightContainer.setVisibility(View.GONE);
        }

        return view;
    }
}
