/*
 * Drives pull-to-refresh for HuizongActivity. A pull is allowed only when the library's default
 * check says the content can be pulled down. Each refresh posts a HuizongRefreshTask on a new
 * Handler 10 ms later to do the reload.
 */
package com.jalnevan.laborunion.server;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HuizongRefreshHandler implements PtrHandler {
    final HuizongActivity activity;
    HuizongRefreshHandler(HuizongActivity huizongActivity) {
        activity = huizongActivity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        new Handler().postDelayed(new HuizongRefreshTask(this), 10);

    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
