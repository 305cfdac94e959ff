/*
 * Runnable that makes HuizongActivity's refresh layout start a refresh programmatically, showing
 * the header and running its handler.
 */
package com.jalnevan.laborunion.server;

class HuizongAutoRefreshTask implements Runnable {
    final HuizongActivity activity;

    HuizongAutoRefreshTask(HuizongActivity huizongActivity) {
        activity = huizongActivity;
    }
    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
