/*
 * Gson type token for a BaseBean carrying an UpgradeBean, used by UpgradeCallback to parse its
 * response.
 */
package com.jalnevan.laborunion.service;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.UpgradeBean;
import com.jalnevan.laborunion.core.BaseBean;

class UpgradeTypeToken extends TypeToken<BaseBean<UpgradeBean>> {
	final UpgradeCallback callback;

	UpgradeTypeToken(UpgradeCallback callback) {
		this.callback = callback;
	}
}
