/*
 * Gson type token that keeps the generic type BaseBean<UserInfoBean> at runtime so that a
 * user-info reply can be parsed into it.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.BaseBean;

class UserInfoTypeToken extends TypeToken<BaseBean<UserInfoBean>> {
	final ActivateActivity activity;

	UserInfoTypeToken(ActivateActivity activateActivity) {
		this.activity = activateActivity;
	}

}
