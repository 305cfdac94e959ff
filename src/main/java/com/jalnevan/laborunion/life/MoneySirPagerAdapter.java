/*
 * Supplies the activity's tab pager. The page count follows the length of tabTitles, page 0 is
 * allFragment and page 1 safeFragment, and each request records the returned fragment as the
 * activity's currentFragment.
 */
package com.jalnevan.laborunion.life;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.viewpager.view.indicator.IndicatorViewPager;

class MoneySirPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    final MoneySirActivity activity;

    MoneySirPagerAdapter(MoneySirActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.tabTitles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A position above 1 changes nothing and returns whichever fragment was chosen last.
        if (position == 0) {
            this.activity.currentFragment = this.activity.allFragment;
        } else if (position == 1) {
            this.activity.currentFragment = this.activity.safeFragment;
        }
        return this.activity.currentFragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A recycled tab view is reused. A new one is inflated from money_sir_tab_layout, whose
        // root must be a TextView for the cast below to succeed; its text is the title at the same
        // position.
        if (convertView == null) {
            itemView = this.activity.inflater.inflate(R.layout.money_sir_tab_layout, parent, false);
        }
        ((TextView) itemView).setText(this.activity.tabTitles[position]);
        return itemView;
    }
}
