/*
 * Pages through a fixed list of prebuilt views in a ViewPager, using the older View-typed
 * container callbacks. Each page's view is added when the page is instantiated and removed when it
 * is destroyed, and that same view object serves as the page key.
 */
package com.jalnevan.laborunion.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<View> views;

    public BannerPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than throwing.
        return views != null ? views.size() : 0;
    }

    @Override
    public void finishUpdate(View container) {

    }

}
