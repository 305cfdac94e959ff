/*
 * Runnable that starts FuwukaInfoActivity's refresh programmatically, as if the user pulled the
 * list down.
 */
package com.jalnevan.laborunion.server;

class FuwukaInfoAutoRefreshTask implements Runnable {
    final FuwukaInfoActivity activity;

    FuwukaInfoAutoRefreshTask(FuwukaInfoActivity fuwukaInfoActivity) {
        activity = fuwukaInfoActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
