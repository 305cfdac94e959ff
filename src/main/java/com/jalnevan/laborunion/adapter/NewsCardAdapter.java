/*
 * Binds news or activity items to card rows that show a title and one picture. The picture comes
 * from the first non-empty source in this order: the title picture, the item's own picture, then
 * the first entry of its picture list. When none is set, the card shows default_image_2 directly.
 * Images load through Universal Image Loader with memory and disk caching.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseListAdapter;
import com.jalnevan.laborunion.adapter.base.ViewHolder;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.bean.NewsAndActivityBean.PicBean;

import java.util.List;

public class NewsCardAdapter extends BaseListAdapter<NewsAndActivityBean> {

	/**
	 * Loading shows psd_default_image_1; failures and empty URIs fall back to default_image_2, the
	 * same drawable used when no source exists.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_2)
			.showImageForEmptyUri(R.drawable.default_image_2)
			.showImageOnLoading(R.drawable.psd_default_image_1).cacheOnDisk(true)
			.cacheInMemory(true).build();
	
	private List<NewsAndActivityBean> newsList;
	private Context context;
	
	public NewsCardAdapter(Context context, List<NewsAndActivityBean> dataList, int itemLayoutId) {
		super(context, dataList, itemLayoutId);
		this.context = context;
		newsList = dataList;
	}

	@Override
	public void convert(ViewHolder helper, NewsAndActivityBean item, int position) {
		helper.setText(R.id.news_title, item.getTitle());
		ImageView newsPicView = helper.findView(R.id.news_card_pic);
		
		if (!TextUtils.isEmpty(item.getTitlePic())) {
			ImageLoader.getInstance().displayImage(
					item.getTitlePic(), newsPicView, imageOptions);
			
		} else if (!TextUtils.isEmpty(item.getPic())){
			ImageLoader.getInstance().displayImage(
					item.getPic(), newsPicView, imageOptions);
		} else {
			List<PicBean> picList = item.getPics();
			// The list may be null or empty, and its first entry may carry an empty picture, so
			// all three are checked before loading.
			if (picList != null && picList.size() > 0 && !TextUtils.isEmpty(picList.get(0).getPic())) {
				ImageLoader.getInstance().displayImage(
						picList.get(0).getPic(), newsPicView, imageOptions);
			} else {
				helper.setImageResource(R.id.news_card_pic, R.drawable.default_image_2);
			}
		}
	}

}
