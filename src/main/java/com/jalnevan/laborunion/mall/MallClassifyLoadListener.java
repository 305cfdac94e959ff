package com.jalnevan.laborunion.mall;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

/**
 * 根据列表的回调显示或隐藏顶部视图
 */
class MallClassifyLoadListener implements LoadMoreListener {
    final MallClassifyActivity activity;

    MallClassifyLoadListener(MallClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refreshing shows the top view, and loading more hides it again.
        activity.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        activity.topView.setViewVisibility(View.GONE);
    }
}
