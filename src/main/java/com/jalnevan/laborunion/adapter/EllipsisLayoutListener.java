/*
 * Defers the coupon rule-link check until a TextView has a layout: on each global layout pass it
 * hands the view's current layout to CouponAdapter.applyEllipsisVisibility.
 */
package com.jalnevan.laborunion.adapter;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class EllipsisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CouponAdapter adapter;
    final TextView textView;
    final View targetView;

    EllipsisLayoutListener(CouponAdapter adapter, TextView textView, View targetView) {
        this.adapter = adapter;
        this.textView = textView;
        this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        Layout layout = textView.getLayout();
        // Passes that still report a null layout are skipped.
        if (layout != null) {
            adapter.applyEllipsisVisibility(targetView, layout);
        }
    }
}
