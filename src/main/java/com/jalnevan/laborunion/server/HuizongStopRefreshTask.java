package com.jalnevan.laborunion.server;

class HuizongStopRefreshTask implements Runnable {
    final HuizongActivity activity;

    HuizongStopRefreshTask(HuizongActivity huizongActivity) {
        activity = huizongActivity;
    }
    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
