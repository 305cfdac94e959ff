/*
 * Pager for the flash-sale sessions: it hands back the page fragments the activity already built,
 * instead of creating new ones, and takes its page count from the product groups.
 */
package com.jalnevan.laborunion.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnevan.laborunion.bean.seck_kill.SeckKillBean;

public class SecKillPagerAdapter extends FragmentPagerAdapter {
	private SeckKillBean secKillBean;
	final SecKillProductActivity activity;

	public SecKillPagerAdapter(SecKillProductActivity activity, FragmentManager fm, SeckKillBean secKillBean) {
		super(fm);
		this.activity = activity;
		this.secKillBean = secKillBean;
	}

	@Override
	public Fragment getItem(int pos) {
		// Positions wrap with modulo: with 3 fragments, position 4 gives index 1. Elements must be
		// Fragments for the cast; with none, a placeholder with a null session shows the empty or
		// error state.
		return activity.pageFragments.isEmpty() ? SecKillListFragment.newInstance(0, null, 0) : (Fragment) activity.pageFragments.get(pos % activity.pageFragments.size());
	}

	@Override
	public int getCount() {
		// A null bean gives zero pages.
		return secKillBean == null ? 0 : secKillBean.getProductGroup().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Page titles are just the position numbers.
		return "" + position;
	}
}
