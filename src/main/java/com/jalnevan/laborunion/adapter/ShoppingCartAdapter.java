/*
 * Shows a shopping list in which the foot-info rows come first, followed by the cart items, both
 * counted in getCount. Each getView call inflates a fresh row. Foot-info rows get a name, an
 * optional hint and a divider under the last of them, while cart rows get a name, price, count and
 * thumbnail. The two response overloads with a body do nothing, and the one without shows a
 * failure toast and hides ShoppingActivity's loading view.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseRequestAdapter;
import com.jalnevan.laborunion.bean.FootInfoBean;
import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;

import java.util.List;

public class ShoppingCartAdapter extends BaseRequestAdapter<ShoppingItemHolder> {

    /**
     * Both lists are kept as the caller's objects; getCount and getItem read their current sizes
     * on every call.
     */
    private List<ShopCarInfoBean>    cartItems;
    private Context                  context;
    private DisplayImageOptions                      imageOptions;
    private List<FootInfoBean> footInfos;

    @Override
    public void onSuccess(int requestCode, int position, ShoppingItemHolder holder, Object responseBean) {
        
    }
    
    @Override
    protected void onSuccess(int requestCode, int position, ShoppingItemHolder holder, String message) {
        
    }
    
    @Override
    protected void onSuccess(int requestCode, int position, ShoppingItemHolder holder) {
        // This overload needs context to be a ShoppingActivity so it can hide the loading view.
        ToastUtil.showToast(context, "操作失败");
        ((ShoppingActivity)context).setLoadingVisible(View.GONE);
    }

    public ShoppingCartAdapter(List<ShopCarInfoBean> cartItems, List<FootInfoBean> footInfos, Context context) {
        this.cartItems = cartItems;
        this.context = context;
        this.footInfos = footInfos;
        // Only disk caching is switched on in these options.
        imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.toy).showImageForEmptyUri(R.drawable.image_empty)
                .showImageOnLoading(R.drawable.loading).cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // Example: 2 foot infos and 3 cart items give 5 rows.
        return cartItems.size() + footInfos.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < footInfos.size()) {
            return footInfos.get(position);
        }
        // Positions past the foot infos are shifted down by their count: with 2 foot infos,
        // position 3 returns cartItems.get(1).
        return cartItems.get(position - footInfos.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position < footInfos.size()) {
            // convertView is not reused, so each call inflates a new view and
            // FootInfoHolder.fromView builds a new holder for it.
            view = View.inflate(context, R.layout.adapter_foot_info, null);
            FootInfoHolder holder = FootInfoHolder.fromView(view);
            FootInfoBean footInfo = footInfos.get(position);
            holder.nameView.setText(footInfo.getName());
            // A null or empty hint hides the hint view.
            if (!TextUtils.isEmpty(footInfo.getHint())) {
                holder.hintView.setText(footInfo.getHint());
                holder.hintView.setVisibility(View.VISIBLE);
            } else {
                holder.hintView.setVisibility(View.GONE);
            }
            // The divider shows only under the last foot-info row, which sits just above the first
            // cart item.
            if (position == footInfos.size() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            ShoppingItemHolder holder;
            ShopCarInfoBean cartItem = (ShopCarInfoBean)getItem(position);
            view = View.inflate(context, R.layout.adapter_shopping, null);
            holder = ShoppingItemHolder.fromView(view);
            holder.nameView = (TextView)view.findViewById(R.id.product_title_tv);
            holder.priceView = (TextView)view.findViewById(R.id.product_price_tv);
            holder.numView = (TextView)view.findViewById(R.id.product_item_tv);
            holder.thumbView = (ImageView)view.findViewById(R.id.product_img_iv);
            view.setTag(holder);
            holder.nameView.setText(cartItem.getName());
            // The price is prefixed with the yuan sign ahead of CommonUtils.formatFenToYuan output.
            holder.priceView.setText(String.format("￥%s", CommonUtils.formatFenToYuan(cartItem.getSalePrice())));
            holder.numView.setText(cartItem.getNum() + "");
            // The thumbnail URL goes straight to ImageLoader; a null or empty one shows the
            // empty-URI image set in imageOptions.
            ImageLoader.getInstance().displayImage(cartItem.getThumbnail(), holder.thumbView, imageOptions);
        }
        return view;
    }

}
