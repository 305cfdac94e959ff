/*
 * Feeds an AdapterView from a list of items and one row layout: getView gets an inflated or
 * recycled row through ViewHolder, then lets the subclass fill it in convert.
 */
package com.jalnevan.laborunion.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> items;
	public Context context;
	protected LayoutInflater inflater;
	private int layoutId;

	public BaseListAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		/*
		 * context, convertView, parent, layoutId, position
		 */
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);

		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	/**
	 * Called for every row shown, new or recycled, so it must set each view it uses or values from
	 * an earlier item remain.
	 */
	public abstract void convert(ViewHolder helper, T item, int position);
}
