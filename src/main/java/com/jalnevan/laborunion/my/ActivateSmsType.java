/*
 * Subclassing TypeToken keeps the generic type BaseBean<SmsBean> at runtime, so Gson can parse an
 * SMS response for ActivateActivity.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.SmsBean;
import com.jalnevan.laborunion.core.BaseBean;

class ActivateSmsType extends
        TypeToken<BaseBean<SmsBean>> {
    final ActivateActivity activity;
    ActivateSmsType(ActivateActivity activity){
        super();
        this.activity = activity;
    }
}
