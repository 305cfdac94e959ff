/*
 * Runs the fragment's first refresh when the delayed post from initViews fires.
 */
package com.jalnevan.laborunion.my;

class PrizeListLoadTask implements Runnable {
  final PrizeListFragment owner;

  PrizeListLoadTask(PrizeListFragment fragment) {
    owner = fragment;
  }

  @Override
  public void run() {
    owner.refreshPrizes();
  }
}
