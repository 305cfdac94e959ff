/*
 * Runnable that loads region data through CommonUtils.loadRegion with the application context and
 * stores the result in the activity's region field.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.util.CommonUtils;

class ApplyInfoLoader implements Runnable {
    final GonghuiApplyActivity gonghuiApplyActivity;

    ApplyInfoLoader(GonghuiApplyActivity gonghuiApplyActivity) {
        this.gonghuiApplyActivity = gonghuiApplyActivity;
    }

    @Override
    public void run() {
        this.gonghuiApplyActivity.region = CommonUtils.loadRegion(this.gonghuiApplyActivity.getApplicationContext());
    }
}
