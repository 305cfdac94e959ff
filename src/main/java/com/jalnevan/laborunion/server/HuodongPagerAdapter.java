/*
 * Supplies the pages and tabs of HuodongActivity's indicator pager. The tab count comes from the
 * activity's titles array. Each page returns one of the activity's prebuilt fragments, and each
 * tab is a TextView showing the matching title.
 */
package com.jalnevan.laborunion.server;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.CommonUtils;

class HuodongPagerAdapter extends com.viewpager.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {
    final HuodongActivity activity;

    HuodongPagerAdapter(HuodongActivity huodongActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = huodongActivity;
    }
    @Override
    public int getCount() {
        return activity.titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Stores the chosen fragment in activity.currentFragment and reports a fixed stat code for
        // that page. A position other than 0 or 1 changes nothing and returns whatever
        // currentFragment already held.
        if(position == 0){
            activity.currentFragment = activity.firstFragment;
            CommonUtils.reportStat(activity.context, "1.4.1");
        } else if(position == 1){
            activity.currentFragment = activity.secondFragment;
            CommonUtils.reportStat(activity.context, "1.4.2");
        }
        return activity.currentFragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // indicator_view is inflated only when there is no view to reuse. Its root is then used
        // directly as the tab's TextView.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.indicator_view, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(activity.titles[position]);
        return textView;
    }
}
