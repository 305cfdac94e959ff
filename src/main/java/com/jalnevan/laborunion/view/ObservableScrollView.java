/*
 * ScrollView that reports each change of scroll position to one optional listener.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{
	private Context context;
	private ObservableScrollListener scrollViewListener = null;

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ObservableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener gets the new and old horizontal and vertical offsets after ScrollView has
		// handled the change.
		if (scrollViewListener != null)
		{
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	/**
	 * Replaces any earlier listener; null stops the callbacks.
	 */
	public void setScrollViewListener(ObservableScrollListener scrollViewListener)
	{
		this.scrollViewListener = scrollViewListener;
	}

}
