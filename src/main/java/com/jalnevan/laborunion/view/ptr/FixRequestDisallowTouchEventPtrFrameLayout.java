/*
 * Keeps its own copy of the disallow flag because it must last for the whole gesture: while set,
 * dispatchTouchEvent uses the library's dispatchTouchEventSupper path instead of the pulling
 * dispatch, and the flag is cleared on the gesture's up or cancel.
 */
package com.jalnevan.laborunion.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A PtrFrameLayout that honours requestDisallowInterceptTouchEvent: while a child (a banner
 * gallery, a horizontal pager) has asked for the touch, the gesture goes straight to the children
 * and does not pull the header. The request lasts until the gesture ends.
 */
public class FixRequestDisallowTouchEventPtrFrameLayout extends PtrFrameLayout {

    private boolean disallowInterceptTouchEvent = false;

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context) {
        super(context);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The request still travels on to the parent chain through super.
        disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is cleared before this last event is sent, so the next gesture starts
                // with pulling allowed, while this up or cancel still takes the direct path of the
                // gesture it ends.
                boolean disallowed = disallowInterceptTouchEvent;
                disallowInterceptTouchEvent = false;
                if (disallowed) {
                    return dispatchTouchEventSupper(e);
                }
                break;
            default:
                break;
        }
        if (disallowInterceptTouchEvent) {
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }
}
