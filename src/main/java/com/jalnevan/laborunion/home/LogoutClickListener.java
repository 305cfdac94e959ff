/*
 * Confirm-button handler for logout. It clears stored user info, opens LoginActivity, then
 * finishes the fragment's context, which must therefore be an Activity.
 */
package com.jalnevan.laborunion.home;

import android.app.Activity;
import android.view.View;

import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.util.CommonUtils;

class LogoutClickListener implements View.OnClickListener {

	final MineFragment fragment;

	LogoutClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View view) {
		// 清空用户数据
		CommonUtils.clearUserInfo(fragment.context);
		// 跳转到登录界面
		fragment.openActivity(fragment.context, LoginActivity.class);
		((Activity) fragment.context).finish();
	}
}
