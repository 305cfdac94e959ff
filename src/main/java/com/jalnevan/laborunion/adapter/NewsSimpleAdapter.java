/*
 * Shows news items as plain text rows with a title and a formatted creation time, and no images.
 * The first call for a row inflates news_simple_list_item and stores a NewsSimpleHolder as its
 * tag. Later calls with a recycled view read the holder back and just rebind both text views.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.util.CommonUtils;

import java.util.List;

public class NewsSimpleAdapter extends BaseAdapter {

	private Context context;
	private List<NewsAndActivityBean> newsList;

	public NewsSimpleAdapter(Context context, List<NewsAndActivityBean> newsData) {
		this.context = context;
		this.newsList = newsData;
	}

	@Override
	public int getCount() {
		// The row count tracks the list passed in, so callers that change it must notify the
		// adapter.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsAndActivityBean news = (NewsAndActivityBean) getItem(position);
		NewsSimpleHolder holder = null;
		if (null == convertView) {
			holder = new NewsSimpleHolder();
			// With a null parent, the layout_ attributes on the inflated root are not applied
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_simple_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.news_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.news_time);
			convertView.setTag(holder);
		} else {
			holder = (NewsSimpleHolder) convertView.getTag();

		}

		holder.titleView.setText(news.getTitle());
		holder.timeView.setText(CommonUtils
				.formatDateString(news.getCreateTime(), 1));
		return convertView;
	}

}
