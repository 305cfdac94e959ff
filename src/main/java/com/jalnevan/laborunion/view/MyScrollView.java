/*
 * ScrollView that stretches an attached header image when dragged down and springs it back on
 * release. ACTION_DOWN records the image's geometry, ACTION_MOVE sets its height from the drag,
 * and ACTION_UP starts a Scroller that computeScroll follows. setImageView must be called before
 * the first touch.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

public class MyScrollView extends ScrollView {

	private Scroller scroller;
	ImageView imageView;
	int initialLeft;
	int initialBottom;
	float currentY;
	float currentX;
	float downX;
	float downY;
	int viewWidth;
	int viewHeight;
	ScrollOffsetCalculator scrollOffsetCalculator;
	int imageHeight;
	boolean released;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		scroller = new Scroller(context);
	}

	/**
	 * Each frame, lays the image out down to the scroller's y; while the spring runs above 200 px,
	 * its height is set to match.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			imageView.layout(0, 0, x + imageView.getWidth(), y);
			invalidate();
			if (!scroller.isFinished() && released && y > 200) {
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				lp.height = y;
				imageView.setLayoutParams(lp);
			}
		}

	};

	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		final int action = ev.getAction();
		// While the spring runs, touches go straight to onTouchEvent and skip the stretch logic.
		if (!scroller.isFinished()) {
			result = super.onTouchEvent(ev);
		} else {
			currentX = ev.getX();
			currentY = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				initialLeft = imageView.getLeft();
				initialBottom = imageView.getBottom();
				viewWidth = getWidth();
				viewHeight = getHeight();
				imageHeight = imageView.getHeight();
				downX = currentX;
				downY = currentY;
				// The calculator gets the image's left and bottom and the same point 200 px lower.
				scrollOffsetCalculator = new ScrollOffsetCalculator(this,
						imageView.getLeft(), imageView.getBottom(),
						imageView.getLeft(), imageView.getBottom() + 200);
				break;
			case MotionEvent.ACTION_MOVE:
				if (imageView.isShown() && imageView.getTop() >= 0) {
					if (scrollOffsetCalculator != null) {
						float d = currentY - downY;
						int h = scrollOffsetCalculator.computeOffset(d);
						// The height is used only between the bottom at touch-down and 200 px
						// below the current bottom.
						if (h >= initialBottom
								&& h <= imageView.getBottom() + 200) {
							ViewGroup.LayoutParams lp = imageView.getLayoutParams();
							lp.height = h;
							imageView.setLayoutParams(lp);
						}
					}
					released = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				released = true;
				// Springs back to the height recorded at touch-down over 500 ms; e.g. bottom 350
				// and height 250 give dy = -100.
				scroller.startScroll(imageView.getLeft(), imageView.getBottom(),
						0 - imageView.getLeft(), imageHeight
								- imageView.getBottom(), 500);
				invalidate();

				break;
			}
			result = super.dispatchTouchEvent(ev);
		}

		return result;
	};

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
