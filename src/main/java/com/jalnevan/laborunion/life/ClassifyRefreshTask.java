/*
 * A Runnable that calls refresh on its ClassifyActivity when run, so a refresh can be posted to
 * run later.
 */
package com.jalnevan.laborunion.life;

class ClassifyRefreshTask implements Runnable {
    final ClassifyActivity activity;

    ClassifyRefreshTask(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refresh();
    }
}
