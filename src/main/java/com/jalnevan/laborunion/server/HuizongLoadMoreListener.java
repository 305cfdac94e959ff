/*
 * Handles the list's load-more action for HuizongActivity. When offline it stops the footer
 * loading state and shows the network error toast, leaving pageNum unchanged. When online it
 * advances pageNum by one and loads that page, so 2 becomes 3.
 */
package com.jalnevan.laborunion.server;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

class HuizongLoadMoreListener implements ActionListener {
    final HuizongActivity activity;
    HuizongLoadMoreListener(HuizongActivity huizongActivity) {
        activity = huizongActivity;
    }
    @Override
    public void onAction() {
        if (!NetworkUtil.getInstance().isConnected()) {
            activity.listView.finishLoading();
            ToastUtil.showToast(activity.context, activity.getResources().getString(R.string.network_error));
        } else {
            activity.pageNum += 1;
            this.activity.loadPage(activity.pageNum);
        }
    }
}
