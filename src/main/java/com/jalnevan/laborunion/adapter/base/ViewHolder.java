/*
 * Wraps one inflated list row: get either inflates a new row and tags it with its holder, or
 * recovers the holder from a recycled row's tag. findView caches child lookups by id, and each set
 * method finds a child, changes it and returns the holder so calls can be chained.
 */
package com.jalnevan.laborunion.adapter.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;


public class ViewHolder {
	private SparseArray<View> views;
	private int position;
	private View convertView;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// attachToRoot is false so the row takes the parent's layout params without being added to
		// it; the list adds the row itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// This tag is how get finds the holder again when the row is recycled.
		convertView.setTag(this);
		imageOptions = new DisplayImageOptions.Builder().build();

	}

	/**
	 * A non-null convertView must have been made by this class, since its tag is cast to
	 * ViewHolder; on reuse layoutId is ignored, so one adapter should feed it rows of a single
	 * layout.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
			int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
	 * result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		// An id not found in the row is looked up again on every call, since a stored null reads
		// as absent.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		TextView tv = findView(viewId);
		tv.setTextColor(color);
		return this;
	}

	public ViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
		findView(viewId).setOnClickListener(onClickListener);
		return this;
	}

	public ViewHolder setText(int viewId, String value) {
		TextView tv = findView(viewId);
		tv.setText(value);
		return this;
	}

	DisplayImageOptions imageOptions;

	public ViewHolder setImage(int viewId, String imagePath, DisplayImageOptions imageOptions) {
		ImageView imageView = findView(viewId);
		ImageLoader.getInstance().displayImage(imagePath, imageView, imageOptions);
		return this;
	}

	public ViewHolder setVisible(int viewId, boolean visible) {
		View view = findView(viewId);
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
			view.setVisibility(View.GONE);
		}
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		// A resId of 0 leaves the current image unchanged.
		if (resId != 0) {
			ImageView img = findView(viewId);

			img.setImageResource(resId);
		}
		return this;
	}

	public ViewHolder setText(int viewId, Spanned value) {
		TextView tv = findView(viewId);
		tv.setText(value);
		return this;
	}

	public ViewHolder setEnabled(int viewId, boolean enable) {
		View view = findView(viewId);
		view.setEnabled(enable);
		return this;
	}

	public ViewHolder setBackgroundColor(int viewId, int color) {
		View view = findView(viewId);
		view.setTag(color);
		if (view.getTag() != null && view.getTag().equals(color)) {

			view.setBackgroundColor(color);
		}

		return this;
	}

	public ViewHolder setChecked(int viewId, boolean value) {
		CheckBox view = findView(viewId);
		view.setChecked(value);
		return this;
	}

}
