/*
 * Gson type token for a BaseBean whose result is a String, held for MoneyWebViewActivity.
 */
package com.jalnevan.laborunion.server;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class StringResultTypeToken extends TypeToken<BaseBean<String>> {
	final MoneyWebViewActivity owner;

	StringResultTypeToken(MoneyWebViewActivity activity) {
		this.owner = activity;
	}
}
