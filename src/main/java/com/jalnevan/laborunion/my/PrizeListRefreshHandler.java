/*
 * Connects the pull gesture to prize loading. Each refresh posts a task that loads prizes 100 ms
 * later, and pulling is allowed only when the library's default check finds the content scrolled
 * to its top.
 */
package com.jalnevan.laborunion.my;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class PrizeListRefreshHandler implements PtrHandler {
  final PrizeListFragment owner;

  PrizeListRefreshHandler(PrizeListFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onRefreshBegin(final PtrFrameLayout frame) {
    new Handler().postDelayed(new PrizeListRefreshTask(this), 100);
  }

  @Override
  public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }
}
