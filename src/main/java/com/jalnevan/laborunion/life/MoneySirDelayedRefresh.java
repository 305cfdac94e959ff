/*
 * Runs as the delayed body of a pull-to-refresh on the fragment. It loads page 1 first, then, if
 * no network is connected, ends the refresh animation and toasts the network_unavailable string.
 */
package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class MoneySirDelayedRefresh implements Runnable {
    final MoneySirRefreshHandler owner;

    MoneySirDelayedRefresh(MoneySirRefreshHandler handler) {
        super();
        this.owner = handler;
    }

    @Override
    public void run() {
        this.owner.fragment.loadPage(1);
        if (!NetworkUtil.getInstance().isConnected()) {
            this.owner.fragment.refreshLayout.refreshComplete();
            ToastUtil.showToast(this.owner.fragment.context, this.owner.fragment.getResources().getString(R.string.network_unavailable));
        }
    }
}
