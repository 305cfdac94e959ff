/*
 * Drives pull-to-refresh for NotifyActivity. A pull is allowed only when the library's default
 * check says the content can be pulled down. Each refresh posts a NotifyActivityRefreshTask on a
 * new Handler 10 ms later, which does the reload.
 */
package com.jalnevan.laborunion.server;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class NotifyActivityRefreshHandler implements PtrHandler {
    final NotifyActivity activity;

    NotifyActivityRefreshHandler(NotifyActivity notifyActivity) {
        activity = notifyActivity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        new Handler().postDelayed(new NotifyActivityRefreshTask(this), 10);

    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
