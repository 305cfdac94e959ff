/*
 * Load-more callback for the address list. It asks AddressActivity for the next page when a
 * network is available; otherwise it ends the loading footer and shows a no-internet toast.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

class AddressLoadMoreListener implements ActionListener {
  /**
   * The activity whose list, page counter and request method this listener drives.
   */
  final AddressActivity activity;

  AddressLoadMoreListener(AddressActivity addressActivity) {
    activity = addressActivity;
  }

  @Override
  public void onAction() {
    // When offline, the loading footer is ended and currentPage is left unchanged.
    if (!NetworkUtil.getInstance().isConnected()) {
      activity.listView.finishLoading();
      ToastUtil.showToast(activity.getBaseContext(), R.string.noInternet);
    } else {
      // Pre-increment requests the next page. The counter advances even if that request fails.
      activity.requestPage(++activity.currentPage);
    }
  }
}
