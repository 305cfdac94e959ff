/*
 * Holds the nine views of a coupon row, built once per inflated view and kept as that view's tag.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class PrizeViewHolder {
	public ImageView statusIcon;
	public TextView typeNameView;
	public TextView descriptionView;
	public TextView nameView;
	public TextView useButton;
	public TextView endTimeView;
	public TextView activityNameView;
	public View clickableArea;
	public ImageView receiveStatusIcon;
	/**
	 * Returns the holder already stored in the view's tag when there is one, so lookups run once
	 * per inflated row. Otherwise it finds each view by id, stores the new holder as the tag and
	 * returns it. A non-null tag of another type fails the cast.
	 */
	public static PrizeViewHolder fromView(View view) {
		PrizeViewHolder holder = null;
		Object object = view.getTag();
		if (object != null) {
			holder = (PrizeViewHolder) object;
		} else {
			holder = new PrizeViewHolder();
			holder.typeNameView = (TextView) view
					.findViewById(R.id.coupon_type);
			holder.descriptionView = (TextView) view
					.findViewById(R.id.coupon_description);
			holder.nameView = (TextView) view.findViewById(R.id.coupon_name);
			holder.activityNameView = (TextView) view
					.findViewById(R.id.coupon_activity_name);
			holder.receiveStatusIcon = (ImageView) view.findViewById(R.id.coupon_receive_status_icon);
			holder.endTimeView = (TextView) view.findViewById(R.id.coupon_expired_date);
			holder.clickableArea = view.findViewById(R.id.coupon_clickable_area);
			holder.statusIcon = (ImageView) view.findViewById(R.id.coupon_icon);
			holder.useButton = (TextView) view
					.findViewById(R.id.coupon_description_link_view);
			view.setTag(holder);
		}

		return holder;
	}
}
