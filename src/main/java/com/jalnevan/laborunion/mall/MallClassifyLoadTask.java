/*
 * Runnable that refreshes the classify activity's product list when it runs.
 */
package com.jalnevan.laborunion.mall;

class MallClassifyLoadTask implements Runnable {
    final MallClassifyActivity activity;

    MallClassifyLoadTask(MallClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshProducts();
    }
}
