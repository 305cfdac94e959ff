/*
 * On/off switch built from a FrameLayout track and a SwitchThumbView child. On every layout,
 * onLayout recomputes the thumb's two x positions into thumbPositions, and when the size has
 * changed it places the thumb directly. setChecked then has the thumb slide, or, before the first
 * layout, only refreshes its background. Clicks go to a SwitchClickListener attached in the
 * constructor.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jalnevan.laborunion.R;

/**
 * 开关控件：a track with a round thumb that slides to the right when checked. A click anywhere on
 * the control flips it.
 */
public class Switch extends FrameLayout {

	/**
	 * 是否选中
	 */
	boolean checked;

	/**
	 * 选中时滑块的颜色
	 */
	int checkedColor;

	/**
	 * 滑块在开、关时的X坐标
	 */
	final ThumbPositions thumbPositions = new ThumbPositions();

	private SwitchThumbView thumbView;

	private CheckedChangeListener checkListener;

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		checkedColor = getResources().getColor(R.color.view_switch_on);
		setBackgroundResource(R.drawable.view_switch_track);
		// 1dp, rounded to the nearest pixel, used as padding on all sides.
		int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
		setPadding(padding, padding, padding, padding);
		thumbView = new SwitchThumbView(this, context);
		// A plain View would fill the parent with wrap_content, so the thumb gets a fixed 28dp.
		int thumbSize = (int) (28 * getResources().getDisplayMetrics().density + 0.5f);
		addView(thumbView, new LayoutParams(thumbSize, thumbSize, Gravity.CENTER_VERTICAL | Gravity.LEFT));
		setOnClickListener(new SwitchClickListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: with a width of 60px, padding of 2px and a 28px thumb, offX is 2 and onX is
		// 60−2−28 = 30.
		thumbPositions.offX = getPaddingLeft();
		thumbPositions.onX = right - left - getPaddingRight() - thumbView.getWidth();
		// An unchanged size leaves the thumb where it is, so an animation in progress is not cut
		// short.
		if (changed) {
			// Places the thumb without animation once the size is known.
			thumbView.setX(checked ? thumbPositions.onX : thumbPositions.offX);
		}
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * A change slides the thumb and tells the listener; setting the current state does nothing.
	 */
	public void setChecked(boolean checked) {
		if (this.checked == checked) {
			return;
		}
		this.checked = checked;
		// A width of 0 means the switch has not been laid out yet, so the thumb's positions are
		// not known.
		if (thumbView.getWidth() > 0) {
			thumbView.slideThumb();
		} else {
			// Not laid out yet: onLayout places the thumb, only the background changes now.
			thumbView.refreshBackground();
		}
		// The listener hears every change made through setChecked, including calls from code, but
		// never a call that leaves the state the same.
		if (checkListener != null) {
			checkListener.onCheckedChanged(checked);
		}
	}

	public void setOnCheckListener(CheckedChangeListener listener) {
		this.checkListener = listener;
	}

	/**
	 * 滑块位置
	 */
	static class ThumbPositions {
		float onX;
		float offX;
	}
}
