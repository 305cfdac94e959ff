package com.jalnevan.laborunion.server;

class GuideStopRefreshTask implements Runnable {
    final GuideActivity activity;
    GuideStopRefreshTask(GuideActivity guideActivity) {
        activity = guideActivity;
    }
    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
