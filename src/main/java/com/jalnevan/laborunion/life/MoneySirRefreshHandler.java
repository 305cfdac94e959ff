/*
 * Connects the fragment's pull-to-refresh frame to loading. A started refresh posts
 * MoneySirDelayedRefresh 10 ms later on the current thread's looper, and a pull is allowed only
 * when the library's default check says the content can be pulled down.
 */
package com.jalnevan.laborunion.life;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class MoneySirRefreshHandler implements PtrHandler {
    final MoneySirFragment fragment;

    MoneySirRefreshHandler(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        new Handler().postDelayed(new MoneySirDelayedRefresh(this), 10);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
