/*
 * ListView that reports the full height of all its rows, so it can sit inside a ScrollView.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MostListView extends ListView {

	public MostListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MostListView(Context context) {
		super(context);
	}

	public MostListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/*
	 * 支持ListView嵌套于ScrollView，并同时显示完整高度
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifted right by two because a measure spec keeps its mode in the top two bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
