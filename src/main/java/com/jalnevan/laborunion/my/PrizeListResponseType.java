/*
 * Carries the full type BaseBean<ArrayList<PrizeBean>> for Gson, so the prize list reply parses
 * into PrizeBean items instead of erased elements.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.PrizeBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class PrizeListResponseType extends TypeToken<BaseBean<ArrayList<PrizeBean>>> {
  final PrizeListFragment owner;

  PrizeListResponseType(PrizeListFragment fragment) {
    super();
    owner = fragment;
  }
}
