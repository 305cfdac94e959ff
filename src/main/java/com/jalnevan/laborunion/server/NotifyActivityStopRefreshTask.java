package com.jalnevan.laborunion.server;

class NotifyActivityStopRefreshTask implements Runnable {
    final NotifyActivity activity;

    NotifyActivityStopRefreshTask(NotifyActivity notifyActivity) {
        activity = notifyActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
