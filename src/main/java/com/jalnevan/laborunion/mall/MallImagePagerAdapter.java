/*
 * Fragment-state pager that gives each image URL its own ImageFragment for the image viewer; the
 * page count follows the URL array.
 */
package com.jalnevan.laborunion.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalnevan.laborunion.view.img.ImageFragment;

class MallImagePagerAdapter extends FragmentStatePagerAdapter {
    final MallImageDetailsActivity activity;
    /**
     * Public and replaceable; after it changes, notifyDataSetChanged must be called for the pager
     * to notice.
     */
    public String[] imageUrls;

    public MallImagePagerAdapter(MallImageDetailsActivity activity, FragmentManager fm, String[] imageUrls) {
        super(fm);
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created for each request; FragmentStatePagerAdapter discards
        // off-screen fragments and keeps only their saved state.
        return ImageFragment.newInstance(imageUrls[position]);
    }

    @Override
    public int getCount() {
        // A null array gives zero pages, so getItem is never called.
        return imageUrls == null ? 0 : imageUrls.length;
    }
}
