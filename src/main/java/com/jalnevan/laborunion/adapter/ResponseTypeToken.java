/*
 * A Gson TypeToken naming BaseBean, handed with the delete-order request built in
 * ConfirmDeleteListener.
 */
package com.jalnevan.laborunion.adapter;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class ResponseTypeToken extends TypeToken<BaseBean> {
	
	final ConfirmDeleteListener listener;

	ResponseTypeToken(ConfirmDeleteListener listener) {
		this.listener = listener;
	}
}
