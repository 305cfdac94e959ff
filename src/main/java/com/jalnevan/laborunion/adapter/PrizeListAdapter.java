package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseRequestAdapter;
import com.jalnevan.laborunion.bean.PrizeBean;
import com.jalnevan.laborunion.event.PrizeDeletedEvent;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Renders prizes as coupon-style rows and handles the results of requests made through its request
 * base class. getView styles each row by prize type and by expired or received state, binds the
 * texts, and wires the status icon to PrizeItemClickListener. The description's last line is
 * checked for ellipsis, either at once or after layout, to show or hide a link that opens the full
 * text. Request 107 results raise toasts, and the data callback also posts a PrizeDeletedEvent on
 * the default EventBus.
 */
public class PrizeListAdapter extends BaseRequestAdapter<PrizeViewHolder> {
	private List<PrizeBean> prizes;
	/**
	 * Opaque ARGB colours; enabledColor styles live prizes and disabledColor styles expired or
	 * received ones.
	 */
	private int enabledColor = 0xffff6869;
	private int highlightColor = 0xffa7a7a7;
	private int lightColor = 0xffe43838;
	private int disabledColor = 0xffa8a8a8;
	Context context;

	public PrizeListAdapter(Context context, List<PrizeBean> prizes) {
		this.context = context;
		this.prizes = prizes;
	}

	/**
	 * A TextView has no Layout until it is first laid out, so a new row defers the check to a
	 * global layout listener instead of reading null.
	 */
	private void bindEllipsisWhenLaidOut(TextView view, View link) {
		Layout textLayout = view.getLayout();
		if (textLayout != null) {
			updateEllipsis(link, textLayout);
		} else {
			ViewTreeObserver vto = view.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new TextLayoutListener(this, view,
					link));
		}
	}

	void updateEllipsis(View link, Layout layout) {
		int ellipsisCount = 0;
		int lineCount = layout.getLineCount();
		if (lineCount > 0) {
			// Example: a three-line layout whose third line hides 12 characters gives 12, so the
			// link is shown; a layout with no lines keeps 0 and hides it.
			ellipsisCount = layout.getEllipsisCount(lineCount - 1);
		}

		if (ellipsisCount > 0) {
			link.setVisibility(View.VISIBLE);
			link.setOnClickListener(new PrizeDescriptionClickListener(this));

		} else {
			link.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSuccess(int requestId, int position,
			PrizeViewHolder tag, Object data) {
		switch (requestId) {
		// For request 107 the toast reads "删除成功" (deleted successfully); other ids are ignored.
		case 107:
			ToastUtil.showToast(context, "删除成功");
			de.greenrobot.event.EventBus.getDefault().post(new PrizeDeletedEvent());
			break;

		default:
			break;
		}

	}

	@Override
	protected void onSuccess(int requestId, int position,
			PrizeViewHolder tag, String msg) {
		ToastUtil.showToast(context, msg);
	}

	@Override
	protected void onSuccess(int requestId, int position, PrizeViewHolder t) {
		switch (requestId) {
		case 107:
			// The callback without data shows "操作失败!" (operation failed) only for request 107.
			ToastUtil.showToast(context, "操作失败!");
			break;

		default:
			break;
		}

	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		// Past the end it returns an empty string instead of throwing.
		return position < prizes.size() ? prizes.get(position) : "";
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrizeViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_coupon, null);
			viewHolder = PrizeViewHolder.fromView(convertView);
		} else {
			viewHolder = (PrizeViewHolder) convertView.getTag();
		}
		final PrizeBean pBean = prizes.get(position);
		// Types "1" and "2" get different left drawables; bounds must be set because
		// setCompoundDrawables draws nothing without them.
		if (pBean.getPrizeType().equals("1")) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.ic_youhuiquan);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			viewHolder.nameView.setCompoundDrawables(drawable, null, null, null);
		} else if (pBean.getPrizeType().equals("2")) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.ic_youhuima);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			viewHolder.nameView.setCompoundDrawables(drawable, null, null, null);
		}

		// Expired or received rows are greyed out and their use button disabled; live rows reset
		// colours and re-enable the button, because recycled views may still carry the grey
		// styling.
		if (pBean.getIsPast().equals("1") || pBean.getIsReceive().equals("Y")) {
			viewHolder.statusIcon.setImageResource(R.drawable.psd_youhuiquan_1);
			viewHolder.clickableArea.setClickable(false);
			viewHolder.nameView.setTextColor(disabledColor);
			viewHolder.typeNameView.setBackgroundColor(disabledColor);
			viewHolder.activityNameView.setTextColor(disabledColor);
			viewHolder.useButton.setTextColor(disabledColor);
			viewHolder.useButton.setEnabled(false);

		} else {
			viewHolder.useButton.setTextColor(enabledColor);
			viewHolder.useButton.setEnabled(true);
			viewHolder.activityNameView.setTextColor(enabledColor);
			viewHolder.nameView.setTextColor(enabledColor);
			viewHolder.typeNameView.setBackgroundColor(enabledColor);
			viewHolder.statusIcon.setImageResource(R.drawable.psd_youhuiquan);
		}

		// A received prize shows one icon, and an unreceived one shows either an expired or an
		// available icon; any other receive value leaves the recycled icon unchanged.
		if (pBean.getIsReceive().equals("Y")) {
			viewHolder.receiveStatusIcon
					.setImageResource(R.drawable.psd_youhuiquan_4_2);

		} else if (pBean.getIsReceive().equals("N")) {
			if (pBean.getIsPast().equals("1")) {
				viewHolder.receiveStatusIcon
						.setImageResource(R.drawable.psd_youhuiquan_4_3);
			} else {
				viewHolder.receiveStatusIcon
						.setImageResource(R.drawable.psd_youhuiquan_4);
			}
		}

		viewHolder.nameView.setText(pBean.getPrizeName());

		viewHolder.typeNameView.setText(pBean.getPrizeTypeName());
		viewHolder.descriptionView.setText(pBean.getPrizeDescription());
		// The tag carries the full description that PrizeDescriptionClickListener shows.
		viewHolder.useButton.setTag(pBean.getPrizeDescription());
		bindEllipsisWhenLaidOut(viewHolder.descriptionView,
				viewHolder.useButton);
		viewHolder.endTimeView.setText(String.format(
				"到期时间:%s",
				CommonUtils.formatTimestamp(
						new Date(pBean.getPrizeEndTime()).getTime(), 1)));

		viewHolder.activityNameView.setText(pBean.getActivityName());

		// The listener checks receipt, expiry and type itself, so greyed rows do nothing when
		// tapped.
		viewHolder.receiveStatusIcon.setOnClickListener(new PrizeItemClickListener(this, pBean));

		return convertView;
	}

}
