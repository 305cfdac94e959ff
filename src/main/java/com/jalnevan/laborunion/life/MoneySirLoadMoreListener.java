/*
 * Runs when the fragment's list asks for its next page.
 */
package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

class MoneySirLoadMoreListener implements ActionListener {
    final MoneySirFragment fragment;

    MoneySirLoadMoreListener(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // Offline, the footer is closed and a toast shown while pageNum stays where it was.
        if (!NetworkUtil.getInstance().isConnected()) {
            this.fragment.listView.finishLoading();
            ToastUtil.showToast(this.fragment.context, this.fragment.getResources().getString(R.string.network_unavailable));
            return;
        }
        // pageNum is raised before loadPage sends request code 202. If that request times out or
        // comes back empty, the fragment lowers it again, e.g. 2 goes to 3 and back to 2.
        this.fragment.pageNum = this.fragment.pageNum + 1;
        this.fragment.loadPage(this.fragment.pageNum);
    }
}
