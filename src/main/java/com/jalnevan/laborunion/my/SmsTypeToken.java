/*
 * Gson type token that captures BaseBean<SmsBean>, so the SMS response can be parsed with its
 * payload type.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.SmsBean;
import com.jalnevan.laborunion.core.BaseBean;

class SmsTypeToken extends TypeToken<BaseBean<SmsBean>> {
    final ForgetPhoneActivity forgetPhoneActivity;

    SmsTypeToken(ForgetPhoneActivity forgetPhoneActivity) {
        this.forgetPhoneActivity = forgetPhoneActivity;
    }
}
