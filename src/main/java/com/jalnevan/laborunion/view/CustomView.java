/*
 * RelativeLayout with a public selected flag for callers; the layout itself never reads it.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout{
	public boolean selected = false;
	public CustomView(Context context, AttributeSet attr) {
		super(context, attr);

	}
}
