/*
 * Runs one refresh for ServiceCommonListActivity by calling its loadData. If no network is
 * connected, it also ends the refresh indicator and shows the network error toast using the
 * activity's base context.
 */
package com.jalnevan.laborunion.server;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class ServiceCommonListRefreshTask implements Runnable {
    final ServiceCommonListRefreshHandler handler;

    ServiceCommonListRefreshTask(ServiceCommonListRefreshHandler serviceCommonListRefreshHandler) {
        handler = serviceCommonListRefreshHandler;
    }

    @Override
    public void run() {
        handler.activity.loadData();
        if (!NetworkUtil.getInstance().isConnected()) {
            handler.activity.refreshLayout.refreshComplete();
            ToastUtil.showToast(handler.activity.getBaseContext(), handler.activity.getResources().getString(R.string.network_error));
        }
    }
}
