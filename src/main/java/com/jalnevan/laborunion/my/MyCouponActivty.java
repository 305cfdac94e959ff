/*
 * Shows two pages in a ViewPager, CouponFragment and PrizeListFragment, with a two-button
 * RadioGroup kept in step both ways. Checking a tab moves the pager without animation, and swiping
 * to a page checks the matching tab. onCreate fills the fragment array before the adapter is made,
 * then checks the available tab, which moves the pager to page 0. The activity stays registered
 * with EventBus from onCreate until onDestroy.
 */
package com.jalnevan.laborunion.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseFragmentActivity;
import com.jalnevan.laborunion.util.CommonUtils;

import de.greenrobot.event.EventBus;

public class MyCouponActivty extends BaseFragmentActivity implements OnPageChangeListener, OnCheckedChangeListener {
	private ViewPager viewPager;
	/**
	 * Slots 0 and 1 match pager positions 0 and 1; initFragments fills them before initViews runs.
	 */
	Fragment[] fragments = new Fragment[2];
	private MyCouponPagerAdapter pagerAdapter;
	private RadioGroup tabGroup;
	private RadioButton usedTab;
	private RadioButton availableTab;

	// 初始化fragment
	private void initFragments() {
		fragments[0] = new CouponFragment();
		fragments[1] = new PrizeListFragment();
	}

	private void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.tabs);
		tabGroup.setOnCheckedChangeListener(this);
		availableTab = (RadioButton) findViewById(R.id.tab_available);
		usedTab = (RadioButton) findViewById(R.id.tab_used);

		viewPager = (ViewPager) findViewById(R.id.mycoupon_pager);
		pagerAdapter = new MyCouponPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	// 设置默认选项卡
	private void selectDefaultTab() {
		// Reports stat "3.3" every time the screen is created; checking the tab then shows page 0
		// through onCheckedChanged.
		CommonUtils.reportStat(this, "3.3");
		availableTab.setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Any index other than 0 checks the used tab; setChecked also fires onCheckedChanged,
		// which asks the pager for the page it already shows.
		if (index == 0) {
			availableTab.setChecked(true);
		} else {
			usedTab.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_available:
			// false switches pages without the scroll animation.
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tab_used:
			viewPager.setCurrentItem(1, false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoupons_layout);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initFragments();
		initViews();
		selectDefaultTab();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public void onEventMainThread(Object obj) {

	}
}
