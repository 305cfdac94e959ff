/*
 * Subclassing TypeToken with concrete type arguments lets Gson recover BaseBean<UserInfoBean>. The
 * constructor only records the owning ForgetPhoneActivity.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.BaseBean;

/**
 * Keeps the generic type BaseBean<UserInfoBean> at runtime so Gson can parse the nested bean.
 */
class ForgetPhoneUserInfoToken extends TypeToken<BaseBean<UserInfoBean>> {
    final ForgetPhoneActivity forgetPhoneActivity;

    ForgetPhoneUserInfoToken(ForgetPhoneActivity forgetPhoneActivity) {
        this.forgetPhoneActivity = forgetPhoneActivity;
    }
}
