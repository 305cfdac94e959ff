/*
 * Runnable that GuideActivity posts 500 ms after setup to start its first refresh through the
 * refresh layout.
 */
package com.jalnevan.laborunion.server;

class GuideAutoRefreshTask implements Runnable {
    final GuideActivity activity;
    GuideAutoRefreshTask(GuideActivity guideActivity) {
        activity = guideActivity;
    }
    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
