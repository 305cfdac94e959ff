/*
 * Feeds the coupon activity's fragment array to a ViewPager: the page count is the array length
 * and each position returns the fragment at that index, so the array must be filled before the
 * pager is set up.
 */
package com.jalnevan.laborunion.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class MyCouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final MyCouponActivty activity;

	public MyCouponPagerAdapter(MyCouponActivty myCouponActivty, FragmentManager fm) {
		super(fm);
		this.activity = myCouponActivty;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments[position];
	}

	@Override
	public int getCount() {
		return activity.fragments.length;
	}

}
