/*
 * Gson TypeToken that captures BaseBean<ArrayList<CityBean>>, so a response can be parsed into a
 * list of CityBean despite generic type erasure.
 */
package com.jalnevan.laborunion.home;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.CityBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class CityListType extends TypeToken<BaseBean<ArrayList<CityBean>>> {

	final LifeFragment fragment;

	CityListType(LifeFragment fragment) {
		super();

		this.fragment = fragment;
	}
}
