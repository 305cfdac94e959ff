/*
 * Runnable that asks NewsActivity's refresh layout to start a refresh, as if the list had been
 * pulled down.
 */
package com.jalnevan.laborunion.server;

class NewsActivityAutoRefreshTask implements Runnable {
    final NewsActivity activity;

    NewsActivityAutoRefreshTask(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
