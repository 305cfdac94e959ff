/*
 * Gives the pager one ImageFragment per URL in array order; the state adapter keeps the saved
 * state of pages it destroys.
 */
package com.jalnevan.laborunion.view.img;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class ImageFragmentAdapter extends FragmentStatePagerAdapter {

    final String[] imageUrls;

    ImageFragmentAdapter(FragmentManager fm, String[] imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions 0 to getCount() - 1, so the index stays inside the
        // array.
        return ImageFragment.newInstance(imageUrls[position]);
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }
}
