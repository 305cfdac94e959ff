package com.jalnevan.laborunion.life;

import android.os.Handler;
import android.view.View;

import com.jalnevan.laborunion.view.ptr.PtrFrameLayout;
import com.jalnevan.laborunion.view.ptr.PtrHandler;
import com.jalnevan.laborunion.view.ptr.d_2;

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
        return d_2.b(frame, content, header);
    }
}
