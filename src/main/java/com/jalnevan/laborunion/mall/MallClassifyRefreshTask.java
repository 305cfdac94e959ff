/*
 * Runnable that loads page 1 of the classify activity's product list.
 */
package com.jalnevan.laborunion.mall;

class MallClassifyRefreshTask implements Runnable {
    final MallClassifyActivity activity;

    MallClassifyRefreshTask(MallClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadProductPage(1);
    }
}
