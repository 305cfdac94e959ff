/*
 * Gson type token for BaseBean<UserInfoBean>, letting LoginActivity parse a user-info response
 * into that generic type at runtime.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.BaseBean;

class UserInfoResponseType extends
        TypeToken<BaseBean<UserInfoBean>> {
    final LoginActivity activity;
    UserInfoResponseType(LoginActivity activity){
        super();
        this.activity = activity;
    }
}
