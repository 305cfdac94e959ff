/*
 * Click listener that closes its GonghuiApplyActivity, for any view that should end that screen.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

class FinishClickListener implements
        View.OnClickListener {
    final GonghuiApplyActivity activity;
    FinishClickListener(GonghuiApplyActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
