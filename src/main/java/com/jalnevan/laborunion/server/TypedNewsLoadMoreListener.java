/*
 * Load-more handler for TypedNewsFragment's list. It asks for the next page only while the network
 * is connected, and otherwise ends the loading state and shows a toast.
 */
package com.jalnevan.laborunion.server;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

class TypedNewsLoadMoreListener implements ActionListener {

    final TypedNewsFragment fragment;

    TypedNewsLoadMoreListener(TypedNewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onAction() {
        if (!NetworkUtil.getInstance().isConnected()) {
            // No request is made here, so the list's loading state has to be ended by this call.
            fragment.listView.finishLoading();
            ToastUtil.showToast(fragment.context, fragment.getResources().getString(R.string.network_error));
        } else {
            // The pre-increment stores the next page number in the fragment before loadPage
            // receives it, so page 1 becomes 2 on the first call.
            fragment.loadPage(++fragment.pageNum);
        }
    }
}
