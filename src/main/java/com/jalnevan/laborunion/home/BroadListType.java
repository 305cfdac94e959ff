/*
 * Gson TypeToken that captures BaseBean<ArrayList<BroadBean>>, so a response can be parsed into a
 * list of BroadBean despite generic type erasure.
 */
package com.jalnevan.laborunion.home;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.BroadBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class BroadListType extends TypeToken<BaseBean<ArrayList<BroadBean>>> {

	final LifeFragment fragment;

	BroadListType(LifeFragment fragment) {
		super();

		this.fragment = fragment;
	}
}
