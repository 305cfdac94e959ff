package com.jalnevan.laborunion.server;

import android.os.Handler;
import android.view.View;

import com.jalnevan.laborunion.view.ptr.PtrDefaultHandler;
import com.jalnevan.laborunion.view.ptr.PtrFrameLayout;
import com.jalnevan.laborunion.view.ptr.PtrHandler;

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
