/*
 * Connects the pull-to-refresh frame to the classify screen. A started refresh posts
 * ClassifyDelayedRefresh 100 ms later on the current thread's looper, and a pull is allowed only
 * when the library's default check says the content can be pulled down.
 */
package com.jalnevan.laborunion.life;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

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
        // Each time the frame asks, the activity's firstLoad flag is cleared, even when the pull
        // is then refused.
        this.activity.firstLoad = false;
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
