/*
 * When run, calls autoRefresh on the fragment's refreshLayout, which is read at run time rather
 * than when the task was built.
 */
package com.jalnevan.laborunion.life;

class MoneySirAutoRefreshTask implements Runnable {
    final MoneySirFragment fragment;

    MoneySirAutoRefreshTask(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.autoRefresh();
    }
}
