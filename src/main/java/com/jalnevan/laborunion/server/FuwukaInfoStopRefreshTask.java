package com.jalnevan.laborunion.server;

class FuwukaInfoStopRefreshTask implements Runnable {
    final FuwukaInfoActivity activity;

    FuwukaInfoStopRefreshTask(FuwukaInfoActivity fuwukaInfoActivity) {
        activity = fuwukaInfoActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
