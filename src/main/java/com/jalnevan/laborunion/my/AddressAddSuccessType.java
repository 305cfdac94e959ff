/*
 * Gives Gson the full type BaseBean<SucessBean> for parsing the add-address result, since a plain
 * class literal would erase the type argument.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.SucessBean;
import com.jalnevan.laborunion.core.BaseBean;

class AddressAddSuccessType extends TypeToken<BaseBean<SucessBean>> {
  final AddressAddActivity activity;

  AddressAddSuccessType(AddressAddActivity addressAddActivity) {
    super();
    activity = addressAddActivity;
  }
}
