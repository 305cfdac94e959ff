/*
 * ObjectAnimator drives setProgress through the progress property; after 3 s the bar waits at 90
 * until stopLoading cancels the animator.
 */
package com.jalnevan.laborunion.view.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A thin page-load bar: startLoading shows it and runs it up to 90%; stopLoading fills it and
 * hides it.
 */
public class ProgressBarView extends ProgressBar {

    private ObjectAnimator animator;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style attribute so the bar draws as a
        // determinate line.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
    }

    public void startLoading() {
        // A running animator is cancelled first so a restart begins again from 0 instead of two
        // animations setting progress.
        if (animator != null) {
            animator.cancel();
        }
        setProgress(0);
        setVisibility(View.VISIBLE);
        animator = ObjectAnimator.ofInt(this, "progress", 0, 90);
        animator.setDuration(3000);
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setProgress(100);
        setVisibility(View.GONE);
    }
}
