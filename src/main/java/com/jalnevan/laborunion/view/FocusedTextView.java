/*
 * TextView that reports itself focused at all times, so TextView behaviour gated on focus, such as
 * marquee scrolling, runs even while another view holds real input focus.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class FocusedTextView extends TextView
{
	public FocusedTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FocusedTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * @return always true
	 */
	@ViewDebug.ExportedProperty(category = "focus")
	@Override
	public boolean isFocused()
	{
		return true;
	}
}
