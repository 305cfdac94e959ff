/*
 * Runnable that, when run, starts an automatic refresh on the given ServiceCommonListActivity's
 * refreshLayout.
 */
package com.jalnevan.laborunion.server;

class ServiceCommonListAutoRefreshTask implements Runnable {
    final ServiceCommonListActivity activity;

    ServiceCommonListAutoRefreshTask(ServiceCommonListActivity serviceCommonListActivity) {
        activity = serviceCommonListActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
