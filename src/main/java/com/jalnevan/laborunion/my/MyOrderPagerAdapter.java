/*
 * Supplies the order activity's tabs to an indicator view pager: the tab count and labels come
 * from the activity's titles array, and each of positions 0 to 3 maps to one preset order
 * fragment.
 */
package com.jalnevan.laborunion.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class MyOrderPagerAdapter extends com.viewpager.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

	final MyOrderActivity activity;

	MyOrderPagerAdapter(MyOrderActivity myOrderActivity, FragmentManager fm) {
		super(fm);
		this.activity = myOrderActivity;
	}

	@Override
	public int getCount() {
		return activity.titles.length;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		// Also records the chosen fragment as the activity's currentFragment; a position above 3
		// returns whichever fragment was last recorded.
		if (position == 0) {
			activity.currentFragment = activity.allFragment;
		} else if (position == 1) {
			activity.currentFragment = activity.pendingFragment;
		} else if (position == 2) {
			activity.currentFragment = activity.paidFragment;
		} else if (position == 3) {
			activity.currentFragment = activity.completedFragment;
		}
		return activity.currentFragment;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Reuses convertView when given and inflates list_tab only otherwise; the layout's root
		// must be a TextView for the cast below.
		if (convertView == null) {
			v = activity.inflater.inflate(R.layout.list_tab, parent, false);
		}
		((TextView) v).setText(activity.titles[position]);
		return v;
	}

}
