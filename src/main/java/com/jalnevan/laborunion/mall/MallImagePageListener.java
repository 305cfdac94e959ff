/*
 * Pager listener for the image viewer that updates the page number label whenever a page is
 * selected.
 */
package com.jalnevan.laborunion.mall;

import android.support.v4.view.ViewPager;

class MallImagePageListener implements ViewPager.OnPageChangeListener {
    final MallImageDetailsActivity activity;

    MallImagePageListener(MallImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at zero, so page 0 shows "1"; the left-to-right addition makes the
        // number first and then the text.
        activity.pageNumberText.setText(position + 1 + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int px) {
    }
}
