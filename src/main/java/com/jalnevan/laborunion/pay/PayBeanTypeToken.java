/*
 * Gson TypeToken subclass that captures BaseBean as the target type when a JSON response is
 * parsed.
 */
package com.jalnevan.laborunion.pay;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class PayBeanTypeToken extends TypeToken<BaseBean> {
	private final PayUtilActivity activity;

	PayBeanTypeToken(PayUtilActivity activity) {
		this.activity = activity;
	}
}
