/*
 * Handles the list's load-more action on the classify screen.
 */
package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

class ClassifyRetryListener implements ActionListener {
    final ClassifyActivity activity;

    ClassifyRetryListener(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Offline, the loading footer is closed and a toast shown without touching page, so the
        // next attempt asks for the same page.
        if (!NetworkUtil.getInstance().isConnected()) {
            this.activity.listView.finishLoading();
            ToastUtil.showToast(this.activity.getBaseContext(), R.string.network_error);
            return;
        }
        // The page counter is advanced before the request; e.g. page 2 becomes 3 and page 3 is
        // loaded.
        this.activity.page = this.activity.page + 1;
        this.activity.loadMerchants(this.activity.page);
    }
}
