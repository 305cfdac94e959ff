package com.jalnevan.laborunion.server;

class ServiceCommonListStopRefreshTask implements Runnable {
    final ServiceCommonListActivity activity;

    ServiceCommonListStopRefreshTask(ServiceCommonListActivity serviceCommonListActivity) {
        activity = serviceCommonListActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
