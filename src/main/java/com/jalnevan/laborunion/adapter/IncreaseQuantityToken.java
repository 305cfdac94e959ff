/*
 * A Gson TypeToken fixing the increase request's response type as BaseBean, holding the listener
 * that built it.
 */
package com.jalnevan.laborunion.adapter;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

/**
 * 增加一个数量的回调.
 */
class IncreaseQuantityToken extends TypeToken<BaseBean> {
	final ShopCarClickListener parent;

	IncreaseQuantityToken(ShopCarClickListener parent) {
		this.parent = parent;
	}
}
