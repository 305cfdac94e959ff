/*
 * Hosts two tabs of MoneySirFragment, created with arguments "0" and "1", in a ViewPager joined to
 * a fixed tab indicator through IndicatorViewPager. Tab text grows and changes colour as the pager
 * moves. The activity registers with the greenrobot EventBus in onCreate and unregisters in
 * onDestroy. Between those calls, Counter events show or hide a full-screen loading view.
 */
package com.jalnevan.laborunion.life;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseFragmentActivity;
import com.jalnevan.laborunion.event.Counter;
import com.viewpager.view.indicator.FixedIndicatorView;
import com.viewpager.view.indicator.IndicatorViewPager;
import com.viewpager.view.indicator.slidebar.ColorBar;
import com.viewpager.view.indicator.transition.OnTransitionTextListener;

public class MoneySirActivity extends BaseFragmentActivity{
    private RelativeLayout loadingContainer;
    /**
     * Holds the application context, not the activity.
     */
    private Context context;
    private FixedIndicatorView indicatorView;
    private IndicatorViewPager indicatorHelper;
    /**
     * allFragment is built with "0" and safeFragment with "1"; currentFragment starts as
     * allFragment.
     */
    MoneySirFragment allFragment,safeFragment;
    Fragment currentFragment;
    LayoutInflater inflater;
    /**
     * Tab labels in page order: index 0 is the "0" fragment's tab and index 1 the "1" fragment's.
     */
    final String[] tabTitles={"全部","零风险"};
    /**
     * Built at field initialisation with this activity, so the adapter can read the activity's
     * fragments and titles.
     */
    private IndicatorViewPager.IndicatorFragmentPagerAdapter tabAdapter = new MoneySirPagerAdapter(MoneySirActivity.this,getSupportFragmentManager());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_moneysir);
        context=getApplicationContext();

        // register runs only when isRegistered is false here, and onDestroy calls unregister only
        // when it is true, so each pairs once per instance.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        loadingContainer=(RelativeLayout)findViewById(R.id.loading_view);
        inflater=LayoutInflater.from(getApplicationContext());
        ViewPager viewPager = (ViewPager) findViewById(R.id.moneySir_viewPager);
        // With only two pages, a limit of 3 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        indicatorView = (FixedIndicatorView) findViewById(R.id.moneySir_indicator);
        indicatorView.setScrollBar(new ColorBar(getApplicationContext(), getResources().getColor(R.color.title), 2));
        // The selected tab text is 1.2 × 15 = 18 and unselected text is 15, in the title and
        // yellow colours respectively.
        float selectSize = 1.2F * 15.0F;
        int selectColor = getResources().getColor(R.color.title);
        float unSelectSize = 15.0F;
        int unSelectColor = getResources().getColor(R.color.yellow_d_1);
        // 设置滚动期间字体变化
        indicatorView.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize,selectColor, unSelectColor));

        indicatorHelper = new IndicatorViewPager(indicatorView,viewPager);

        indicatorHelper.setAdapter(tabAdapter);
        allFragment=MoneySirFragment.newInstance("0");
        safeFragment = MoneySirFragment.newInstance("1");
        currentFragment=allFragment;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives every posted event on the main thread. Only a Counter with count 1 shows the
     * loading view and count 0 hides it; other counts leave it as it is.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof Counter) {
            if (((Counter) event).getCount()==1) {
                loadingContainer.setVisibility(View.VISIBLE);
            }
            if (((Counter) event).getCount()==0) {
                loadingContainer.setVisibility(View.GONE);
            }
        }
    }
}
