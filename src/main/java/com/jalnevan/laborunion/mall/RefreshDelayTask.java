/*
 * Delayed runnable from the refresh handler that loads page 1 through that handler's activity.
 */
package com.jalnevan.laborunion.mall;

class RefreshDelayTask implements Runnable {
    final MallClassifyRefreshHandler host;

    RefreshDelayTask(MallClassifyRefreshHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.loadProductPage(1);
    }
}
