/*
 * FrameLayout that holds a set of layout resource ids and a list reference for callers to replace;
 * nothing here inflates those layouts.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalnevan.laborunion.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewBackground extends FrameLayout
{
	private int[] layouts = {R.layout.not_wifi_connected_or_applied,
			R.layout.no_data_to_show, 0};
	private Context context;
	private List<Object> reference;
	private static NetworkInfo networkInfo = null;

	public ListViewBackground(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ListViewBackground(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Replacing the layouts also resets the reference to a new empty list.
	 */
	public void setLayouts(int[] layouts)
	{
		this.layouts = layouts;
		setReference(new ArrayList<Object>());
	}

	public void setReference(Object o)
	{
		// A null argument keeps the current list; a non-null one must be a List, or the cast
		// throws.
		if (o != null)
		{
			reference = (List<Object>) o;
		}
	}
}
