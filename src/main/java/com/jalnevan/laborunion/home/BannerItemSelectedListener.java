/*
 * Keeps the fragment's indicator dots and title in step with the gallery by passing each selected
 * position, reduced modulo the banner count, to onPageSelected.
 */
package com.jalnevan.laborunion.home;

import android.view.View;
import android.widget.AdapterView;

class BannerItemSelectedListener
        implements android.widget.AdapterView.OnItemSelectedListener
{

    final BannerFragment fragment;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // An empty or missing list returns early, which also keeps the modulo from dividing by
        // zero.
        if(fragment.banners == null || fragment.banners.size() == 0)
            return;
        else
        {
            fragment.onPageSelected(position % fragment.banners.size());
            return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    BannerItemSelectedListener(BannerFragment bannerfragment)
    {
        fragment = bannerfragment;
    }
}
