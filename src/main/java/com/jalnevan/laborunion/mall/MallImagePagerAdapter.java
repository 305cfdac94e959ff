package com.jalnevan.laborunion.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ac;

import com.jalnevan.laborunion.view.img.ImageFragment;

class MallImagePagerAdapter extends ac {
    final MallImageDetailsActivity activity;
    public String[] imageUrls;

    public MallImagePagerAdapter(MallImageDetailsActivity activity, FragmentManager fm, String[] imageUrls) {
        super(fm);
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment a(int position) {
        // Creates one ImageFragment per URL. The position must be below imageUrls.length.
        return ImageFragment.newInstance(imageUrls[position]);
    }

    @Override
    public int b() {
        // A null URL array gives zero pages.
        return imageUrls == null ? 0 : imageUrls.length;
    }
}
