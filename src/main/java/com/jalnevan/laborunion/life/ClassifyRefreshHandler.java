package com.jalnevan.laborunion.life;

import android.os.Handler;
import android.view.View;

import com.jalnevan.laborunion.view.ptr.PtrFrameLayout;
import com.jalnevan.laborunion.view.ptr.PtrHandler;
import com.jalnevan.laborunion.view.ptr.d_2;

class ClassifyRefreshHandler implements PtrHandler {
    final ClassifyActivity activity;

    ClassifyRefreshHandler(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        new Handler().postDelayed(new ClassifyDelayedRefresh(this), 100);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        this.activity.firstLoad = false;
        return d_2.b(frame, content, header);
    }
}
