/*
 * ScrollView that gives its single child a rubber-band pull at the scroll edges. onFinishInflate
 * picks the child, and onTouchEvent passes each event to commOnTouchEvent before the normal
 * scrolling. While pulled, originalRect holds the child's resting bounds, so a non-empty rect
 * means the view is pulled. ACTION_DOWN stores lastY, ACTION_MOVE shifts the child at an edge, and
 * ACTION_UP animates it back with resetContent. Scroll changes are also passed to an optional
 * BounceScrollViewListener.
 */
package com.jalnevan.laborunion.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * At the top or bottom edge, drags its only child by a quarter of the finger movement and animates
 * it back on ACTION_UP.
 */
public class BounceScrollView extends ScrollView
{
	/**
	 * Optional; null means scroll changes are not reported.
	 */
	private BounceScrollViewListener scrollViewListener = null;
	// 仅仅不为空的时候才说明处于拉伸状态
	private Rect originalRect = new Rect();
	// 下拉滚动必须为唯一的直接子控件
	private View contentView;
	/**
	 * Y of the previous touch event, used to compute each move step.
	 */
	private float lastY;
	private Context context;

	public BounceScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	public BounceScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 恢复位置的动画
	 */
	public void resetContent()
	{
		// Animates from the current top, then snaps the layout to the saved rect. Emptying the
		// rect ends the pulled state.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, this.contentView.getTop(),
				this.originalRect.top);
		// The return animation lasts 200 ms.
		translateAnimation.setDuration(200);
		this.contentView.startAnimation(translateAnimation);
		// The animation only changes drawing; this layout call moves the child back for real.
		this.contentView
				.layout(this.originalRect.left, this.originalRect.top, this.originalRect.right, this.originalRect.bottom);
		this.originalRect.setEmpty();
	}

	/**
	 * 是否处于拉伸状态
	 */
	public boolean isPulled()
	{
		return !this.originalRect.isEmpty();
	}

	/**
	 * 是否到达了顶部或者底部
	 */
	public boolean isAtScrollEdge()
	{
		// Maximum scroll. Content shorter than the view gives a negative offset, so only scrollY 0
		// counts as an edge.
		int offset = this.contentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		// Exact equality: a scroll position one pixel away from either end does not count as an
		// edge.
		return ((scrollY == 0) || (scrollY == offset));
	}

	public void commOnTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				this.lastY = event.getY();
				break;
			// A release without a pull leaves the layout as it is.
			case MotionEvent.ACTION_UP:
				if (isPulled())
					resetContent();
				break;
			case MotionEvent.ACTION_MOVE:
				float currentY = event.getY();
				// The cast applies before dividing, so moves under 4 px give 0. A 40 px pull down
				// gives -10, moving the content down 10.
				int dY = (int) (this.lastY - currentY) / 4;
				// 内容移动距离为手指移动距离的四分之一，造成用力拉的感觉
				// 一次移动事件后更新lastY，这样就能保证每次都是移动很小的距离，赶不上手指移动的速度
				this.lastY = currentY;
				// Away from the edges the event only scrolls normally, and originalRect stays as
				// it was.
				if (isAtScrollEdge())
				{
					// The first move at an edge only records the rect; the content moves from the
					// next move on.
					if (this.originalRect.isEmpty())
					{
						// 开始只记录左上右下坐标
						this.originalRect
								.set(this.contentView.getLeft(), this.contentView.getTop(), this.contentView.getRight(),
										this.contentView.getBottom());
					}
					else
					{
						// 不应该每次移动都记录原始位置，否则恢复的时候就只能恢复此时的位置了
						int top = this.contentView.getTop() - dY;
						// Subtracting dY moves top and bottom together, so the child keeps its
						// height while it is pulled.
						int bottom = this.contentView.getBottom() - dY;
						this.contentView.layout(this.contentView.getLeft(), top, this.contentView.getRight(), bottom);
					}

				}
				break;
		}
	}

	@Override
	protected void onFinishInflate()
	{
		// With no child, contentView stays null and onTouchEvent skips the pull.
		if (getChildCount() > 0)
		{
			// Only the first child is pulled; any other children are ignored.
			this.contentView = getChildAt(0);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null)
		{
			// Called after the ScrollView has applied the new position.
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (this.contentView == null)
		{
			return super.onTouchEvent(event);
		}
		else
		{
			// The pull is handled before the normal scroll handling, which still runs and decides
			// the return value.
			commOnTouchEvent(event);
			return super.onTouchEvent(event);
		}
	}

	public void setScrollViewListener(BounceScrollViewListener scrollViewListener)
	{
		this.scrollViewListener = scrollViewListener;
	}

}
