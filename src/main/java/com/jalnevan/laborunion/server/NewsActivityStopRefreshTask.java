package com.jalnevan.laborunion.server;

class NewsActivityStopRefreshTask implements Runnable {
    final NewsActivity activity;

    NewsActivityStopRefreshTask(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
