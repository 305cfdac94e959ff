/*
 * ViewPager that, on every touch it sees, asks nestParent and its ancestors not to intercept, so
 * an enclosing scrolling container cannot take over a swipe. With no nestParent set it behaves as
 * a plain ViewPager.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class MyViewPager extends ViewPager {

	private ViewGroup nestParent;
	
	
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// Repeated on each event, since a parent clears the disallow flag when a new gesture
		// starts.
		if(nestParent!=null)nestParent.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(e);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if(nestParent!=null)nestParent.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(e);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if(nestParent!=null)nestParent.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(e);
	}

	public void setNestParent(ViewGroup nestParent) {
		this.nestParent = nestParent;
	}

}
