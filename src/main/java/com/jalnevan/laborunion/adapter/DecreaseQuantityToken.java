/*
 * A Gson TypeToken fixing the decrease request's response type as BaseBean, holding the listener
 * that built it.
 */
package com.jalnevan.laborunion.adapter;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

/**
 * 减一个数量的回调.
 */
class DecreaseQuantityToken extends TypeToken<BaseBean> {
	final ShopCarClickListener parent;

	DecreaseQuantityToken(ShopCarClickListener parent) {
		this.parent = parent;
	}
}
