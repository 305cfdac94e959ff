/*
 * Gson type token that keeps the generic type BaseBean<List<OrderBean>> at runtime, so that order
 * pages requested by loadPage can be parsed into it.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.List;

class OrderListTypeToken extends TypeToken<BaseBean<List<OrderBean>>> {

	final OrderListFragment fragment;

	OrderListTypeToken(OrderListFragment fragment) {
		this.fragment = fragment;
	}

}
