/*
 * Draws a vertical timeline of logistics entries, one row per LogisticsBean, using
 * BaseListAdapter's view recycling. Each row shows the entry's text and formatted time beside a
 * dot and two connector lines. Row 0 gets the current dot and primaryColor text, and every later
 * row gets the passed dot and gray text. Connector colours depend on the row's place: transparent
 * above the first row and below the last, accent between rows, and both transparent when there is
 * only one entry.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.graphics.Color;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseListAdapter;
import com.jalnevan.laborunion.adapter.base.ViewHolder;
import com.jalnevan.laborunion.bean.mall.LogisticsBean;
import com.jalnevan.laborunion.util.CommonUtils;

import java.util.List;

public class LogisticsAdapter extends BaseListAdapter<LogisticsBean>{

	int grayColor = 0xff666666; // 灰色
	int primaryColor;
	int transparentColor = Color.TRANSPARENT; // 透明
	int accentColor;
	/**
	 * Taken once from the list size in the constructor; the begin, middle and end choice below
	 * uses this value, not the list's current size.
	 */
	int count;
	private List<LogisticsBean> logisticsList;
    private Context context;

	public LogisticsAdapter(Context context, List<LogisticsBean> data, int layoutResId) {
		super(context, data, layoutResId);
		this.logisticsList = data;
        this.context = context;
		primaryColor = context.getResources().getColor(R.color.primary);
		accentColor = context.getResources().getColor(R.color.accent);
		count = data.size();
	}

	@Override
	public void convert(ViewHolder viewHolder, LogisticsBean logistics, int position) {
		// A row is styled unless it is row 0 and that entry reports isNull. That one row is left
		// untouched here and keeps whatever state its view already has.
		if (!logisticsList.get(position).isNull() || position != 0) {
			// set time text.
			viewHolder.setVisible(R.id.timeline_txt_desc2, true);
            // set time line.
            viewHolder.setVisible(R.id.timeline_time_line1, true);
			// set time dot.
			viewHolder.setVisible(R.id.timeline_time_dot, true);
			// set time line.
			viewHolder.setVisible(R.id.timeline_time_line2, true);
			// set one info.
			if (count <= 1) {
				// A single entry gets both lines transparent, so the dot stands alone and is
				// styled as current.
				viewHolder.setBackgroundColor(R.id.timeline_time_line1 , transparentColor);
                viewHolder.setBackgroundColor(R.id.timeline_time_line2 , transparentColor);
                viewHolder.setImageResource(R.id.timeline_time_dot , R.drawable.ic_order_current_dot);
                viewHolder.setText(R.id.timeline_txt_title, logistics.getContext());
                viewHolder.setTextColor(R.id.timeline_txt_title, primaryColor);
                viewHolder.setText(R.id.timeline_txt_desc2, CommonUtils.formatTimestamp(logistics.getTime(), 0));
                viewHolder.setTextColor(R.id.timeline_txt_desc2, primaryColor);
			} else {
				// With three entries, position 0 takes this begin branch, position 2 the end
				// branch and position 1 the middle one.
				if (position == 0) {
					// begin.
					viewHolder.setBackgroundColor(R.id.timeline_time_line1, transparentColor);
	                viewHolder.setBackgroundColor(R.id.timeline_time_line2, accentColor);
	                
	                viewHolder.setImageResource(R.id.timeline_time_dot, R.drawable.ic_order_current_dot);
	                
	                viewHolder.setText(R.id.timeline_txt_title, logistics.getContext());
	                viewHolder.setTextColor(R.id.timeline_txt_title, primaryColor);
	                viewHolder.setText(R.id.timeline_txt_desc2, CommonUtils.formatTimestamp(logistics.getTime(), 0));
	                viewHolder.setTextColor(R.id.timeline_txt_desc2, primaryColor);
				} else {
					// The last row hides the line below its dot, so the timeline stops there.
					if (position == (count - 1)) {
						// end.
						viewHolder.setBackgroundColor(R.id.timeline_time_line1, accentColor);
		                viewHolder.setBackgroundColor(R.id.timeline_time_line2, transparentColor);
		                
		                viewHolder.setImageResource(R.id.timeline_time_dot, R.drawable.ic_order_passed_dot);
		                
		                viewHolder.setText(R.id.timeline_txt_title, logistics.getContext());
		                viewHolder.setTextColor(R.id.timeline_txt_title, grayColor);
		                viewHolder.setText(R.id.timeline_txt_desc2, CommonUtils.formatTimestamp(logistics.getTime(), 0));
		                viewHolder.setTextColor(R.id.timeline_txt_desc2, grayColor);
					} else {
						// middle.
						viewHolder.setBackgroundColor(R.id.timeline_time_line1, accentColor);
		                viewHolder.setBackgroundColor(R.id.timeline_time_line2, accentColor);
		                
		                viewHolder.setImageResource(R.id.timeline_time_dot, R.drawable.ic_order_passed_dot);
		                
		                viewHolder.setText(R.id.timeline_txt_title, logistics.getContext());
		                viewHolder.setTextColor(R.id.timeline_txt_title, grayColor);
		                viewHolder.setText(R.id.timeline_txt_desc2, CommonUtils.formatTimestamp(logistics.getTime(), 0));
		                viewHolder.setTextColor(R.id.timeline_txt_desc2, grayColor);
					}
				}
			}
		}
	}
}
