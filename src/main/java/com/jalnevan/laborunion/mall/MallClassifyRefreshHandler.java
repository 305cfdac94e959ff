/*
 * Pull-to-refresh handler for the classify screen: when offline it ends the refresh at once and
 * shows the offline state, and otherwise it reloads the first product page after a short delay.
 */
package com.jalnevan.laborunion.mall;

import android.os.Handler;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MallClassifyRefreshHandler implements PtrHandler {
    final MallClassifyActivity activity;

    MallClassifyRefreshHandler(MallClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh is completed before returning, so the header does not stay in its loading
        // state while offline; 101 is the state code passed for this case.
        if (!NetworkUtil.getInstance().isConnected()) {
            activity.refreshLayout.refreshComplete();
            activity.updateEmptyState(101);
            ToastUtil.showToast(activity.getBaseContext(), R.string.no_network);
        } else {
            // RefreshDelayTask reloads page 1 through this handler's activity 50 ms later; the
            // Handler posts on the looper of the current thread.
            new Handler().postDelayed(new RefreshDelayTask(this), 50);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // needReload is cleared every time the layout asks whether a pull can start, whatever the
        // answer is.
        activity.needReload = false;
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
