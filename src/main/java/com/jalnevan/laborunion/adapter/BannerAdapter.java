/*
 * Feeds a looping banner carousel: getCount reports Integer.MAX_VALUE so the host can keep
 * scrolling, and both getItem and getView fold any position onto the banner list with position
 * modulo its size. Each row is an image view from home_banner whose picture is loaded through
 * Universal Image Loader. The shared placeholder is shown while loading, on failure, for an empty
 * URI, and when the list is empty.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.BannerBean;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

	public List<BannerBean> banners;
	private Context context;
	private DisplayImageOptions imageOptions;
	/**
	 * One drawable serves as the loading, failure, empty-URI and empty-list image.
	 */
	private int placeholderResId = R.drawable.psd_lungfu;

	public BannerAdapter(List<BannerBean> banners, Context context) {
		this.banners = banners;
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(placeholderResId)
				.showImageForEmptyUri(placeholderResId)
				.showImageOnLoading(placeholderResId)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Example: with 3 banners, position 7 maps to index 7 % 3 = 1; an empty list yields null
		// instead of taking a modulo by zero.
		return banners.size() == 0 ? null : banners
				.get(position % banners.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerHolder holder = null;
		if (convertView == null) {
			holder = new BannerHolder(BannerAdapter.this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_banner, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.headImage);
			convertView.setTag(holder);
		} else {
			holder = (BannerHolder) convertView.getTag();
		}

		holder.imageView.setId(position);

		if (banners.size() != 0) {
			ImageLoader.getInstance().displayImage(
					banners.get(position % banners.size()).getPic(),
					holder.imageView, imageOptions);
		} else {
			holder.imageView.setImageResource(placeholderResId);
		}

		return convertView;
	}

}
