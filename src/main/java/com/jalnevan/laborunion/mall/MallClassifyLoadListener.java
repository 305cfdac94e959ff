/*
 * Scroll-position listener for the classify screen: it shows the activity's top view once the list
 * leaves the top and hides it when the list is near the top again.
 */
package com.jalnevan.laborunion.mall;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

/**
 * 根据列表的回调显示或隐藏顶部视图
 */
class MallClassifyLoadListener implements TopPositionListener {
    final MallClassifyActivity activity;

    MallClassifyLoadListener(MallClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeaveTop() {
        activity.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onNearTop() {
        activity.topView.setViewVisibility(View.GONE);
    }
}
