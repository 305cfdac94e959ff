/*
 * Delays hides so the spinner does not flash: setLoadingVisibility records when the view became
 * visible, and a hide asked for before miniTime has passed is posted through the shared
 * LoadingHideRunnable for the time still left. Calling setVisibility directly skips this timing.
 */
package com.jalnevan.laborunion.view.loading;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

/**
 * A spinner with a "loading" line. Once shown through setLoadingVisibility it stays at least the
 * minimum time (setMiniTime, ms) before a hide takes effect.
 */
public class LoadingView extends LinearLayout {

    private int miniTime;

    /**
     * Uptime in ms of the last change from hidden to visible; repeated shows keep the first time.
     */
    private long shownAt;

    private final LoadingHideRunnable hideRunnable = new LoadingHideRunnable(this);

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(R.string.view_loading);
        text.setTextColor(getResources().getColor(R.color.view_hint_gray));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMiniTime(int miniTime) {
        this.miniTime = miniTime;
    }

    public void setLoadingVisibility(int visibility) {
        // Any pending hide is dropped first, so a show cancels it and a new hide replaces it.
        removeCallbacks(hideRunnable);
        if (visibility == View.VISIBLE) {
            if (getVisibility() != View.VISIBLE) {
                shownAt = SystemClock.uptimeMillis();
            }
            setVisibility(View.VISIBLE);
            return;
        }
        // Example: miniTime 1000, shown at 5000, hide asked at 5300: left is 700, so the view
        // hides at 6000. With miniTime 0, or a view already hidden, the change is immediate.
        long left = shownAt + miniTime - SystemClock.uptimeMillis();
        if (left > 0 && getVisibility() == View.VISIBLE) {
            hideRunnable.visibility = visibility;
            postDelayed(hideRunnable, left);
        }
        else {
            setVisibility(visibility);
        }
    }
}
