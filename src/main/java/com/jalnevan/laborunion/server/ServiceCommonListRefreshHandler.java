/*
 * Drives pull-to-refresh for ServiceCommonListActivity. A pull is allowed only when the library's
 * default check says the content can be pulled down. Each refresh that starts posts a
 * ServiceCommonListRefreshTask on a new Handler 10 ms later, and that task does the reload.
 */
package com.jalnevan.laborunion.server;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ServiceCommonListRefreshHandler implements PtrHandler {
    final ServiceCommonListActivity activity;

    ServiceCommonListRefreshHandler(ServiceCommonListActivity serviceCommonListActivity) {
        activity = serviceCommonListActivity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        new Handler().postDelayed(new ServiceCommonListRefreshTask(this), 10);

    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
