/*
 * Gson type token for a BaseBean wrapping an ArrayList of AddressInfoBean. It keeps the generic
 * type available at runtime so a page of addresses can be parsed.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

/**
 * Same target type as AddressListResponseType, kept as its own class.
 */
class AddressPageResponseType extends TypeToken<BaseBean<ArrayList<AddressInfoBean>>> {
  final AddressActivity activity;

  AddressPageResponseType(AddressActivity addressActivity) {
    super();
    activity = addressActivity;
  }
}
