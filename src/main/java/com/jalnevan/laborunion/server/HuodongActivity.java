/*
 * Union activities screen with two tabs, backed by TypedNewsFragment pages created with indices 0
 * and 1. An IndicatorViewPager joins the fixed tab strip to the ViewPager. HuodongPagerAdapter
 * receives this activity and the support fragment manager. The package-visible fields titles,
 * inflater and both fragments are all set before the adapter is attached.
 */
package com.jalnevan.laborunion.server;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseFragmentActivity;
import com.viewpager.view.indicator.FixedIndicatorView;
import com.viewpager.view.indicator.IndicatorViewPager;

/**
 * @notes 工会活动：两个 TypedNewsFragment 标签页（infoType 4.1 / 4.2）
 */
public class HuodongActivity extends BaseFragmentActivity {

    Context context;
    LayoutInflater inflater;
    final String[] titles = {"最新活动", "往期活动"};
    Fragment firstFragment, secondFragment, currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong);
        // The inflater is built from the application context, not the activity, so views inflated
        // through it do not take the activity's theme.
        context = getApplicationContext();
        inflater = LayoutInflater.from(context);

        firstFragment = TypedNewsFragment.newInstance(0);
        secondFragment = TypedNewsFragment.newInstance(1);
        currentFragment = firstFragment;

        ViewPager viewPager = (ViewPager) findViewById(R.id.huodong_viewpager);
        FixedIndicatorView indicatorView = (FixedIndicatorView) findViewById(R.id.huodong_indicator);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        // Attached last, after both fragments and the inflater exist.
        indicatorViewPager.setAdapter(new HuodongPagerAdapter(this, getSupportFragmentManager()));
    }
}
