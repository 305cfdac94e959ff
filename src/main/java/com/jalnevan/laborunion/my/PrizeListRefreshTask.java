/*
 * Performs the actual load for a refresh; owner.owner is the fragment behind the refresh handler.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class PrizeListRefreshTask implements Runnable {
  final PrizeListRefreshHandler owner;

  PrizeListRefreshTask(PrizeListRefreshHandler handler) {
    owner = handler;
  }

  @Override
  public void run() {
    owner.owner.loadPrizes();
    // loadPrizes has already ended the refresh when offline. This repeats that step and adds a
    // no-internet toast.
    if (!NetworkUtil.getInstance().isConnected()) {
      owner.owner.refreshLayout.refreshComplete();
      ToastUtil.showToast(owner.owner.context, R.string.noInternet);
    }
  }
}
