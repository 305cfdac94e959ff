/*
 * Runnable that, when run, starts an automatic refresh on the given NotifyActivity's
 * refreshLayout.
 */
package com.jalnevan.laborunion.server;

class NotifyActivityAutoRefreshTask implements Runnable {
    final NotifyActivity activity;

    NotifyActivityAutoRefreshTask(NotifyActivity notifyActivity) {
        activity = notifyActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
