/*
 * Replaces Gallery's momentum fling with a single step: onFling turns the swipe direction into a
 * D-pad key press, which moves the selection by exactly one item instead of scrolling several.
 */
package com.jalnevan.laborunion.view.img;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A banner Gallery: a fling moves exactly one picture, and flinging can be switched off (for
 * example while there is only one banner).
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

    private boolean flingEnabled = true;

    public BannerGallery(Context context) {
        super(context);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning true while disabled consumes the fling, so the gallery does not move at all.
        if (!flingEnabled) {
            return true;
        }
        // A swipe to the left shows the next picture, to the right the previous one.
        boolean toLeft = e1 != null && e2 != null && e2.getX() < e1.getX();
        // If either event is null the key is DPAD_LEFT, the previous picture; the null KeyEvent
        // goes to Gallery.onKeyDown as it is.
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
        return true;
    }
}
