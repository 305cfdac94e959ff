/*
 * Shows the user's orders in four tabs: all, pending payment, paid and completed.
 * IndicatorViewPager pairs a FixedIndicatorView tab strip with a ViewPager through
 * MyOrderPagerAdapter. Each tab has its own OrderListFragment created with a status code. The
 * adapter is given this activity, which holds the four fragments and the titles array. A single
 * loading dialog is shared through showLoading and dismissLoading.
 */
package com.jalnevan.laborunion.my;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseFragmentActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ImageUtils;
import com.viewpager.view.indicator.FixedIndicatorView;
import com.viewpager.view.indicator.IndicatorViewPager;
import com.viewpager.view.indicator.slidebar.ColorBar;
import com.viewpager.view.indicator.transition.OnTransitionTextListener;

public class MyOrderActivity extends BaseFragmentActivity {
	OrderListFragment allFragment;
	OrderListFragment completedFragment;
	OrderListFragment paidFragment;
	OrderListFragment pendingFragment;

	LayoutInflater inflater;

	Fragment currentFragment;

	// 标题--全部订单 || 待付款 ||已付款 || 已完成
	final String[] titles = new String[] { "全部订单", "待付款", "已付款", "已完成" };

	Dialog loadingDialog;
	private FixedIndicatorView indicator;
	private IndicatorViewPager indicatorHelper;

	/**
	 * Built when the activity object is constructed, using its support fragment manager, and
	 * handed to indicatorHelper in onCreate.
	 */
	private IndicatorViewPager.IndicatorFragmentPagerAdapter pagerAdapter = new MyOrderPagerAdapter(
			this, getSupportFragmentManager());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);

		inflater = LayoutInflater.from(getApplicationContext());
		ViewPager vp = (ViewPager) findViewById(R.id.main_vPager);
		indicator = (FixedIndicatorView) findViewById(R.id.main_indicator);
		indicator.setScrollBar(new ColorBar(getApplicationContext(),
				this.getResources().getColor(R.color.accent), 2));

		float unSelectSize = 15;
		// Selected tab text is 20% larger: 15 * 1.2 = 18.
		float selectSize = unSelectSize * 1.2f;

		int selectColor = this.getResources().getColor(R.color.accent);
		int unSelectColor = this.getResources().getColor(
				R.color.v1_bg_gray_light);

		indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize,
				unSelectSize, selectColor, unSelectColor));
		// With four pages, a limit of 3 on each side keeps every page alive, so switching tabs
		// does not rebuild the order lists.
		vp.setOffscreenPageLimit(3);

		indicatorHelper = new IndicatorViewPager(indicator, vp);

		indicatorHelper.setAdapter(pagerAdapter);

		// Status codes per tab are 0 for all, 1 for pending payment, 2 for paid and 4 for
		// completed.
		allFragment = OrderListFragment.newInstance("0");
		paidFragment = OrderListFragment.newInstance("2");
		pendingFragment = OrderListFragment.newInstance("1");
		completedFragment = OrderListFragment.newInstance("4");

		// Reports statistic code 3.1 through CommonUtils.reportStat each time the screen is
		// created.
		CommonUtils.reportStat(this, "3.1");
	}

	/**
	 * 显示加载框
	 * 
	 * @param message
	 *            显示的消息
	 */
	public void showLoading(String message) {
		// Built on first use, with a fallback text when message is null. Afterwards the dialog is
		// reused: it is dismissed if showing and only its text changes.
		if (loadingDialog == null) {
			loadingDialog = ImageUtils.createLoadingDialog(this,
					message == null ? "请稍等..." : message);
		} else {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			((TextView) loadingDialog.findViewById(R.id.msgText))
					.setText(message);
		}
		loadingDialog.show();
	}

	/**
	 * 关闭加载框
	 */
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
