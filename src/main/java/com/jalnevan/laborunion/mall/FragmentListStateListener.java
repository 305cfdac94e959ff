/*
 * Scroll-position listener for the flash-sale list: it shows the fragment's top view once the list
 * scrolls away from the top and hides it near the top; tapping that view scrolls back.
 */
package com.jalnevan.laborunion.mall;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

/**
 * 根据列表的回调显示或隐藏顶部视图
 */
class FragmentListStateListener implements TopPositionListener {
    final SecKillListFragment host;

    FragmentListStateListener(SecKillListFragment fragment) {
        host = fragment;
    }

    @Override
    public void onLeaveTop() {
        host.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onNearTop() {
        host.topView.setViewVisibility(View.GONE);
    }
}
