/*
 * Runs as the delayed body of a pull-to-refresh on the classify screen. It asks the activity to
 * load page 1, then, if no network is connected, ends the refresh animation and shows the network
 * error toast.
 */
package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class ClassifyDelayedRefresh implements Runnable {
    final ClassifyRefreshHandler owner;

    ClassifyDelayedRefresh(ClassifyRefreshHandler handler) {
        super();
        this.owner = handler;
    }

    @Override
    public void run() {
        this.owner.activity.loadMerchants(1);
        if (!NetworkUtil.getInstance().isConnected()) {
            this.owner.activity.refreshLayout.refreshComplete();
            ToastUtil.showToast(this.owner.activity.getBaseContext(), R.string.network_error);
        }
    }
}
