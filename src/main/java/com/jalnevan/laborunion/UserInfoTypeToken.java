/*
 * Gson type token for BaseBean<UserInfoBean>, passed with MainActivity's user-info request so the
 * generic reply type survives erasure.
 */
package com.jalnevan.laborunion;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.BaseBean;

class UserInfoTypeToken extends TypeToken<BaseBean<UserInfoBean>> {

    UserInfoTypeToken(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;
}
