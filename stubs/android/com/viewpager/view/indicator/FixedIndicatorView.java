// Stand-in for the outside library ViewPagerIndicator (shizhefei, old 1.0.x API; here in package
// com.viewpager.view.indicator as the app imports it), which is not in any registry.
package com.viewpager.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.viewpager.view.indicator.slidebar.ScrollBar;
import com.viewpager.view.indicator.transition.OnTransitionListener;

/** Tabs of equal width side by side; tapping a tab selects it. */
public class FixedIndicatorView extends LinearLayout implements Indicator {
	private IndicatorAdapter adapter;
	private OnItemSelectedListener onItemSelectedListener;
	private OnTransitionListener onTransitionListener;
	private ScrollBar scrollBar;
	private int selected = -1;
	private int barPosition;
	private float barOffset;

	public FixedIndicatorView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	@Override
	public void setAdapter(IndicatorAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = adapter.getView(i, null, this);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pre = selected;
					setCurrentItem(position, true);
					if (onItemSelectedListener != null) {
						onItemSelectedListener.onItemSelected(v, position, pre);
					}
				}
			});
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentItem(selected < 0 || selected >= getChildCount() ? 0 : selected, false);
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public int getCurrentItem() {
		return selected;
	}

	@Override
	public void setCurrentItem(int item, boolean anim) {
		if (item < 0 || item >= getChildCount()) {
			return;
		}
		selected = item;
		barPosition = item;
		barOffset = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
			transition(i, i == item ? 1 : 0);
		}
		invalidate();
	}

	@Override
	public void setScrollBar(ScrollBar scrollBar) {
		this.scrollBar = scrollBar;
		invalidate();
	}

	@Override
	public void setOnTransitionListener(OnTransitionListener listener) {
		onTransitionListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			transition(i, i == selected ? 1 : 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		barPosition = position;
		barOffset = positionOffset;
		for (int i = 0; i < getChildCount(); i++) {
			transition(i, i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0);
		}
		invalidate();
	}

	private void transition(int position, float selectPercent) {
		if (onTransitionListener != null) {
			onTransitionListener.onTransition(getChildAt(position), position, selectPercent);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (scrollBar == null || barPosition >= getChildCount()) {
			return;
		}
		View tab = getChildAt(barPosition);
		int tabWidth = tab.getWidth();
		int width = scrollBar.getWidth(tabWidth);
		int height = scrollBar.getHeight(getHeight());
		View bar = scrollBar.getSlideView();
		bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		bar.layout(0, 0, width, height);
		canvas.save();
		canvas.translate(tab.getLeft() + barOffset * tabWidth + (tabWidth - width) / 2f, getHeight() - height);
		bar.draw(canvas);
		canvas.restore();
	}
}
