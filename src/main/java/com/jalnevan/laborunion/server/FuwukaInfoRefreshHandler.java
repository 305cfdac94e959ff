package com.jalnevan.laborunion.server;

import android.os.Handler;
import android.view.View;

import com.jalnevan.laborunion.view.ptr.PtrDefaultHandler;
import com.jalnevan.laborunion.view.ptr.PtrFrameLayout;
import com.jalnevan.laborunion.view.ptr.PtrHandler;

class FuwukaInfoRefreshHandler implements PtrHandler {
    final FuwukaInfoActivity activity;

    FuwukaInfoRefreshHandler(FuwukaInfoActivity fuwukaInfoActivity) {
        activity = fuwukaInfoActivity;
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        new Handler().postDelayed(new FuwukaInfoRefreshTask(this), 10);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
