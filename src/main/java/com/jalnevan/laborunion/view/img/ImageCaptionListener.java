/*
 * Forwards each newly selected page position to showCaption, so the caption follows swipes as well
 * as setCurrentItem calls.
 */
package com.jalnevan.laborunion.view.img;

import android.support.v4.view.ViewPager;

class ImageCaptionListener extends ViewPager.SimpleOnPageChangeListener {

    final ImagePagerActivity activity;

    ImageCaptionListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showCaption(position);
    }
}
