/*
 * A Gson TypeToken fixing the delete request's response type as BaseBean, holding the listener
 * that built it.
 */
package com.jalnevan.laborunion.adapter;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

/**
 * 删除Item的回调.
 */
class DeleteItemToken extends TypeToken<BaseBean> {
	final ShopCarClickListener parent;

	DeleteItemToken(ShopCarClickListener parent) {
		this.parent = parent;
	}
}
