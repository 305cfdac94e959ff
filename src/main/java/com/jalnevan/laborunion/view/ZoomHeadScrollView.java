/*
 * ScrollView that stretches a required head child when the user drags at a scroll edge, and
 * springs it back on release. onFinishInflate resolves the head from the headId attribute and
 * throws if it is missing or not found. onTouchEvent passes each event to commOnTouchEvent: DOWN
 * records Y, MOVE snapshots the head bounds into headRect on the first move at an edge and resizes
 * the head on later moves, and UP calls restoreHead. scrollListener receives both normal scroll
 * changes and the offsets of the stretched head.
 */
package com.jalnevan.laborunion.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.CommonUtils;

public class ZoomHeadScrollView extends ScrollView {

	private Context context;
	private int headId;
	/**
	 * Set to defaultDragFactor on each move, or to 1 while the user pushes a stretched head back
	 * up.
	 */
	private int dragFactor;			// 拖动因子
	private int defaultDragFactor;
	private float touchDownY;			// 触摸时Y轴方向的坐标
	private float lastTouchY;			// 触摸滑动中Y轴方向的坐标
	
	private GestureDetector gestureDetector;
	
	ScrollViewListener scrollListener = null;
	View headView;							// headId对应的View，不可为空
	/**
	 * Bottom coordinate of the head, read again on every move.
	 */
	int headBottom;
	
	/**
	 * Snapshot of the head bounds; an empty rect means the head is not stretched.
	 */
	Rect headRect = new Rect();	// 默认为空矩形区
	
	/**
	 * Restore duration when fraction is 1; larger fractions extrapolate past it.
	 */
	int maxDuration = 450;
	
	
	
	public ZoomHeadScrollView(Context context) {
		this(context, null);

	}

	public ZoomHeadScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ZoomHeadScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(context, attrs);
	}
	
	/**
	 * Linear interpolation, e.g. fraction 0.5 between 200 and 450 gives 325; a fraction above 1
	 * goes past end.
	 */
	private float interpolate(float fraction, Number start, Number end) {
		return start.floatValue() + (end.floatValue() - start.floatValue()) * fraction;
	}
	
	private void init(Context context, AttributeSet attrs) {
		gestureDetector = new GestureDetector(context, new VerticalScrollGestureListener(this));
		
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomHeadScrollView);
			headId = a.getResourceId(R.styleable.ZoomHeadScrollView_headId, -1);
			// The drag damping divisor defaults to 3 when the attribute is absent.
			defaultDragFactor = a.getInt(R.styleable.ZoomHeadScrollView_dragFactor, 3);
			a.recycle();
		}
	}
	
	/**
	 * 还原headView
	 */
	@SuppressLint("NewApi")
	public void restoreHead() {
		if (CommonUtils.isSdkAtLeast11()) {
			ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
			// Animates from the current height back to the snapshot height, bottom minus top.
			ValueAnimator valueAnimator = ValueAnimator.ofInt(headView.getLayoutParams().height, 
					headRect.bottom - headRect.top);
			
			// Integer arithmetic happens before the float conversion, and headRect.bottom must be
			// nonzero. For example, bottom 400 with height 500 gives 0, height 600 gives 1, and
			// height 800 gives 2.
			float fraction = Math.abs((headView.getLayoutParams().height - headRect.bottom) * 2 / headRect.bottom);
			// A fraction of 0, 1 or 2 gives 200, 450 or 700 ms, and an overshoot tension of 3, 5
			// or 7.
			valueAnimator.setDuration((long) interpolate(fraction, 200, maxDuration));
			valueAnimator.setInterpolator(new OvershootInterpolator(interpolate(fraction, 3, 5)));
			valueAnimator.addUpdateListener(new ScrollHeadUpdateListener(this,layoutParams));
			valueAnimator.start();
		} else {
			ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
			// Unlike the animated branch, this one sets the height to headRect.bottom and empties
			// headRect, so isHeadStretched() returns false afterwards.
			layoutParams.height = headRect.bottom;
			headView.setLayoutParams(layoutParams);
			headRect.setEmpty();		// 恢复为空矩形区
		}
	}
	
	/**
	 * 判断矩形区是否不为空
	 * 
	 * @return	boolean
	 */
	public boolean isHeadStretched() {
		return !headRect.isEmpty();
	}
	
	/**
	 * 判断ZoomHeadScrollView是否在边缘
	 * 
	 * @return	boolean
	 */
	public boolean isAtScrollEdge() {
		// At an edge when scrollY is 0, or when it equals the head's measured height minus this
		// view's height.
		int y = headView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		return (scrollY == 0 || scrollY == y);
	}
	
	public void commOnTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 设置点击头像时，y轴方向的坐标
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 拉动头像
			float y = touchDownY;
			headBottom = headView.getBottom();

			dragFactor = defaultDragFactor;
			// lastTouchY still holds the previous move's Y here, so this case means the finger is
			// moving up while the head is taller than its snapshot; the head then shrinks 1:1.
			if (lastTouchY > event.getY() && headBottom > headRect.bottom) {
				dragFactor = 1;
			}
			
			//获取触摸时的坐标
			lastTouchY = event.getY();
			// f is the distance since the previous event, and it is negative when moving up.
			float f = (lastTouchY - y);//得到移动的距离 偏移量
			
			// An upward jump of more than 150 px in one event is ignored, while smaller upward
			// moves still apply.
			if(f < -150)// 不允许向上拉
				f = 0;
			
			// Damps the stretch, e.g. a 90 px downward move with factor 3 adds 30 px.
			f = f / dragFactor;
			
			
			int deltaY = (int) f;
			// Moving the reference point makes each move add only its own increment.
			touchDownY = lastTouchY;// 最后将最后触摸的y坐标,赋值给touchDown
			
			if (isAtScrollEdge()) {	// 处于边缘，才可以缩放
				// The first move at an edge only records the bounds and does not resize.
				if (headRect.isEmpty()) {
					headRect.set(headView.getLeft(), headView.getTop(), headView.getRight(), headBottom);
				} else {
					if (scrollListener != null) {
						// Clamped to 0 when negative, e.g. bottom 400, headBottom 460 and deltaY
						// 20 give -80, so 0 is reported.
						int scrollOffset = headRect.bottom - headBottom - deltaY;
						if (scrollOffset > 0) {
							scrollListener.onHeadScroll(this, headRect.right, scrollOffset, headRect.right, headRect.bottom + headRect.top);
						} else {
							scrollListener.onHeadScroll(this, headRect.right, 0, headRect.right, headRect.bottom + headRect.top);
						}
					}
					
					// 被拉动的View最终的显示的高度=原始View的高度+移动的偏移量
					ViewGroup.LayoutParams params = headView.getLayoutParams();
					// Height comes from the head's bottom coordinate plus the damped delta, e.g.
					// 460 + 20 = 480.
					params.height = headBottom + deltaY;
					headView.setLayoutParams(params);
				}
				
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isHeadStretched()) {	// 判断headView是否被拉伸过，如果是，就恢复为headRect
				restoreHead();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		// headId must be set by the layout attribute before inflation finishes.
		if (headId == -1) {
			throw new IllegalStateException("必须提供headId属性");
		}
		headView = findViewById(headId);
		if (headView == null) {
			throw new IllegalStateException("headId查找不到");
		}
		headBottom = headView.getBottom();
	}
	
	/**
	 * 仅在父类拦截且为上下滑动时拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of the &&, the detector sees only events the ScrollView already wants to
		// intercept, and interception needs a mostly vertical scroll.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onHeadScroll(this, l, t, oldl, oldt);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// headView is null only before onFinishInflate has run; in that case a vertical gesture
		// goes straight to the ScrollView.
		if (headView == null && gestureDetector.onTouchEvent(ev)) {
			return super.onTouchEvent(ev);
		}
		
		commOnTouchEvent(ev);
		
		// While the head is taller than its snapshot, the event is consumed so the content does
		// not scroll; otherwise the ScrollView handles it.
		return isHeadStretched() && headBottom > headRect.bottom ? true : super.onTouchEvent(ev);
	}
	
	public void setScrollViewListener(ScrollViewListener l) { scrollListener = l; }

	
}
