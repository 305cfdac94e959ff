/*
 * Renders a news list whose rows take one of four view types, picked from each item's style
 * string. getItemViewType maps the style. getView inflates and caches a NewsItemHolder for a new
 * row, or reads it back from the recycled row's tag. A final switch fills the title, creation time
 * and one to three images. Text-only and single-image items share the news_single_image layout and
 * holder fields, so they differ only in which picture source is used.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.util.CommonUtils;

import java.util.List;

public class NewsMultiTypeAdapter extends BaseAdapter {

	private Context context;
	private List<NewsAndActivityBean> newsList;
	/**
	 * Type ids run from 0 to 3, matching the count of four from getViewTypeCount; a list view
	 * requires every returned type to fall below that count.
	 */
	private final int typeTextOnly = 0;
	private final int typeSingleImage = 1;
	private final int typeDoubleImage = 2;
	private final int typeTripleImage = 3;
	/**
	 * Unlike the other adapters, these options cache only on disk; empty URIs show default_image_2
	 * while failures show default_image_1.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_1)
			.showImageForEmptyUri(R.drawable.default_image_2)
			.showImageOnLoading(R.drawable.psd_default_image_1).cacheOnDisk(true).build();
	
	public NewsMultiTypeAdapter(Context context, List<NewsAndActivityBean> newsData) {
		this.context = context;
		this.newsList = newsData;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		NewsAndActivityBean news = (NewsAndActivityBean) getItem(position);
		
		// Example: style "2" gives typeDoubleImage; an empty or null style, or an unknown one such
		// as "5", falls back to typeTextOnly.
		return TextUtils.isEmpty(news.getStyle()) 
				? typeTextOnly :
					news.getStyle().equals("1") ? typeSingleImage : 
					news.getStyle().equals("2") ? typeDoubleImage : 
						news.getStyle().equals("3") ? typeTripleImage : typeTextOnly;
	}
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsAndActivityBean news = (NewsAndActivityBean) getItem(position);
		NewsItemHolder holderSingle = null;
		NewsItemHolder holderDouble = null;
		NewsItemHolder holderTriple = null;
		
		// A fresh row is inflated for the position's type and its holder stored as the view tag;
		// only the holder for that type is filled, and the other two stay null.
		if (null == convertView) {
			switch (getItemViewType(position)) {
			case typeTextOnly:
			case typeSingleImage:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_single_image, null);
				holderSingle = new NewsItemHolder();
				holderSingle.imageView1 = (ImageView) convertView
						.findViewById(R.id.item_image_1);
				holderSingle.titleView = (TextView) convertView
						.findViewById(R.id.news_title);
				holderSingle.timeView = (TextView) convertView
						.findViewById(R.id.news_time);
				convertView.setTag(holderSingle);
				break;
			case typeDoubleImage:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_double_image, null);
				holderDouble = new NewsItemHolder();
				holderDouble.imageView1 = (ImageView) convertView
						.findViewById(R.id.item_image_1);
				holderDouble.imageView2 = (ImageView) convertView
						.findViewById(R.id.item_image_2);
				holderDouble.titleView = (TextView) convertView
						.findViewById(R.id.news_title);
				holderDouble.timeView = (TextView) convertView
						.findViewById(R.id.news_time);
				convertView.setTag(holderDouble);
				break;
			case typeTripleImage:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_triple_image, null);
				holderTriple = new NewsItemHolder();
				holderTriple.imageView1 = (ImageView) convertView
						.findViewById(R.id.item_image_1);
				holderTriple.imageView2 = (ImageView) convertView
						.findViewById(R.id.item_image_2);
				holderTriple.imageView3 = (ImageView) convertView
						.findViewById(R.id.item_image_3);
				holderTriple.titleView = (TextView) convertView
						.findViewById(R.id.news_title);
				holderTriple.timeView = (TextView) convertView
						.findViewById(R.id.news_time);
				convertView.setTag(holderTriple);
				break;

			default:
				break;
			}
		} else {
			// A list view hands back recycled views of the same view type, so the tag holds a
			// holder built for this layout.
			switch (getItemViewType(position)) {
			case typeTextOnly:
			case typeSingleImage:
				holderSingle = (NewsItemHolder) convertView.getTag();
				break;
			case typeDoubleImage:
				holderDouble = (NewsItemHolder) convertView.getTag();
				break;
			case typeTripleImage:
				holderTriple = (NewsItemHolder) convertView.getTag();
				break;
				
			default:
				break;
			}
			
		}
		
		// Each case reads the holder set by the matching branch above, so this switch must stay in
		// step with both earlier switches.
		switch (getItemViewType(position)) {
		case typeTextOnly:
			holderSingle.titleView.setText(news.getTitle());
			holderSingle.timeView.setText(CommonUtils
					.formatDateString(news.getCreateTime(), 1));
			// Text-only rows load the item's own picture into the single image slot; an empty URI
			// shows the empty-URI drawable.
			ImageLoader.getInstance().displayImage(
					news.getPic(), holderSingle.imageView1,
					imageOptions);
			break;
		case typeSingleImage:
			// single
			holderSingle.titleView.setText(news.getTitle());
			holderSingle.timeView.setText(CommonUtils
					.formatDateString(news.getCreateTime(), 1));
			// Prefers the first picture-list entry and uses the item's own picture only when that
			// entry's URI is empty; the list must hold at least one entry.
			if (TextUtils.isEmpty(news.getPics().get(0).getPic())) {
				ImageLoader.getInstance().displayImage(news.getPic(), holderSingle.imageView1, imageOptions);
			} else {
				ImageLoader.getInstance().displayImage(
						news.getPics().get(0).getPic(),
						holderSingle.imageView1, imageOptions);

			}
			
			break;
		case typeDoubleImage:
			// double
			holderDouble.titleView.setText(news.getTitle());
			holderDouble.timeView.setText(CommonUtils
					.formatDateString(news.getCreateTime(), 1));
			// Double rows need at least two picture-list entries, read in order into the first and
			// second image views.
			ImageLoader.getInstance().displayImage(
					news.getPics().get(0).getPic(),
					holderDouble.imageView1, imageOptions
					);
			ImageLoader.getInstance().displayImage(
					news.getPics().get(1).getPic(),
					holderDouble.imageView2, imageOptions
					);
			break;
		case typeTripleImage:
			// triple
			holderTriple.titleView.setText(news.getTitle());
			holderTriple.timeView.setText(CommonUtils
					.formatDateString(news.getCreateTime(), 1));
			// Triple rows need at least three picture-list entries, one per image view.
			ImageLoader.getInstance().displayImage(
					news.getPics().get(0).getPic(),
					holderTriple.imageView1, imageOptions
					);
			ImageLoader.getInstance().displayImage(
					news.getPics().get(1).getPic(),
					holderTriple.imageView2, imageOptions
					);
			ImageLoader.getInstance().displayImage(
					news.getPics().get(2).getPic(),
					holderTriple.imageView3, imageOptions
					);
			break;

		default:
			break;
		}

		return convertView;
	}

}
