/*
 * Runs one refresh for GuideActivity by asking it for page 1. When offline, it also ends the
 * refresh indicator, shows the network error toast and passes 101 to the activity's
 * updateEmptyState.
 */
package com.jalnevan.laborunion.server;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class GuideRefreshTask implements Runnable {
    final GuideRefreshHandler handler;

    GuideRefreshTask(GuideRefreshHandler guideRefreshHandler) {
        handler = guideRefreshHandler;
    }

    @Override
    public void run() {
        handler.activity.loadPage(1);
        if (!NetworkUtil.getInstance().isConnected()) {
            handler.activity.refreshLayout.refreshComplete();
            ToastUtil.showToast(handler.activity.context, this.handler.activity.getResources().getString(R.string.network_error));
            handler.activity.updateEmptyState(101);
        }
    }
}
