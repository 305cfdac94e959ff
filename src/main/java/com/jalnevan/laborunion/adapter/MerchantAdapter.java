/*
 * Lists merchants, one row per MerchantBean, reusing rows through a MerchantHolder kept in each
 * row's tag. For every row getView fills the name, a distance shown only when a location is
 * cached, a discount or special-offer label chosen from the merchant's discount fields, and a
 * thumbnail. The thumbnail is fetched with ImageLoader and a MerchantImageListener, which falls
 * back to an icon picked from the first digit of the merchant type.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.SerialCache;

import java.util.List;

public class MerchantAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept as given; getCount and getItem read it on every call.
	 */
	private List<MerchantBean> merchants;
	private Context context;
	private DisplayImageOptions imageOptions;

	public MerchantAdapter(List<MerchantBean> merchants, Context context) {
		this.merchants = merchants;
		this.context = context;
		this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.toy)
                .showImageForEmptyUri(R.drawable.image_empty)
                .showImageOnLoading(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
	}

	@Override
	public int getCount() {
		return merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MerchantHolder holder;
		// A null convertView means a new row: its views are looked up once and stored in the tag
		// for later calls.
		if (convertView == null) {
			holder = new MerchantHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_merchant_layout, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.merchant_title_tv);
			holder.distanceView = (TextView) convertView.findViewById(R.id.instance_tv);
			holder.orderCountView = (TextView) convertView.findViewById(R.id.already_tv);
			holder.discountView = (TextView) convertView.findViewById(R.id.discount_tv);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.merchant_img_iv);
			holder.specialView = (TextView) convertView.findViewById(R.id.spc_tv);
			convertView.setTag(holder);
		} else {
			holder = (MerchantHolder)convertView.getTag();
		}

		MerchantBean merchant = (MerchantBean) getItem(position);
		holder.nameView.setText(merchant.getMerchantName());
		String distanceText = "";
		// Distance text is built only when SerialCache reports a positive age for the locationv2
		// entry; otherwise it stays empty.
		if (SerialCache.getAge(context, "locationv2") > 0) {
			// Distances above 1000 are divided by 1000 and shown in km; 1000 and below are shown
			// in m, both through formatTwoDecimals.
			if (merchant.getDistance() > 1000) {
				distanceText = CommonUtils.formatTwoDecimals(merchant.getDistance() / 1000) + "km";
			} else {
				distanceText = CommonUtils.formatTwoDecimals(merchant.getDistance()) + "m";
			}
		}
		// A zero distance, or no text because there is no location, hides the view.
		if (merchant.getDistance() != 0 && !TextUtils.isEmpty(distanceText)) {
			holder.distanceView.setText(distanceText);
			holder.distanceView.setVisibility(View.VISIBLE);
		} else {
			holder.distanceView.setText("");
			holder.distanceView.setVisibility(View.GONE);
		}
		// 折扣类型为1且折扣小于100时显示折扣,否则显示工会特惠
		if ("1".equals(merchant.getDisCountType())) {
			// The discount string must parse as an integer or parseInt throws. Example: 85 gives
			// 85 % 10 = 5, so the double branch shows 8.5折; 80 shows 8折; 100 or more shows the
			// special-offer label instead.
			int disCount = Integer.parseInt(merchant.getDisCount());
			if (disCount < 100) {
				holder.orderCountView.setText(String.format("%s人享受折扣", merchant.getOrderCount()));
				String discountStr = "";
				// Multiples of ten drop the decimal through integer division, so 90 becomes 9.
				// Zero fails the first test and shows 0.0.
				if (disCount > 0 && disCount % 10 == 0) {
					discountStr = String.valueOf(disCount / 10);
				} else {
					discountStr = String.valueOf((double) disCount / 10);
				}
				holder.discountView.setText(discountStr + "折");
				holder.discountView.setVisibility(View.VISIBLE);
				holder.specialView.setVisibility(View.GONE);
			} else {
				holder.orderCountView.setText(String.format("%s人享受优惠", merchant.getOrderCount()));
				holder.discountView.setVisibility(View.GONE);
				holder.specialView.setVisibility(View.VISIBLE);
				holder.specialView.setText("工会特惠");
			}
		} else {
			// Any discount type other than "1", null included, shows the special-offer label.
			holder.orderCountView.setText(String.format("%s人享受优惠", merchant.getOrderCount()));
			holder.discountView.setVisibility(View.GONE);
			holder.specialView.setVisibility(View.VISIBLE);
			holder.specialView.setText("工会特惠");
		}
		
		int iconRes;
        // The icon depends on the first character of getType(), which has to be a digit: 2 through
        // 5 pick a category icon, and every other digit picks the default one.
        switch (Integer.parseInt(merchant.getType().substring(0, 1) + "")) {
            case 2:
                iconRes = R.drawable.ic_cate_judy;
                break;
            case 3:
                iconRes = R.drawable.ic_cate_j_travel;
                break;
            case 4:
                iconRes = R.drawable.ic_cate_j_trian;
                break;
            case 5:
                iconRes = R.drawable.ic_cate_j_other;
                break;
            default:
                iconRes = R.drawable.job_default_img;
                break;
        }
        String imgUrl = merchant.getMerchantPic();
        ImageView iv = holder.thumbView;
        // An empty URL shows the category icon directly. Otherwise the listener falls back to it.
        // The tag names the picture the row now waits for, so a late load for a recycled row is
        // dropped.
        iv.setTag(imgUrl);
        if (TextUtils.isEmpty(imgUrl)) {
            holder.thumbView.setImageResource(iconRes);
        } else {
            // loadImage hands the bitmap to the listener instead of binding a view, so
            // MerchantImageListener sets the image itself.
            ImageLoader.getInstance().loadImage(imgUrl, new MerchantImageListener(this, iv, iconRes));
        }
		return convertView;
	}
	
}
