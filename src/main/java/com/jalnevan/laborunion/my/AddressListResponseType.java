/*
 * Gives Gson the full type BaseBean<ArrayList<AddressInfoBean>>, so each element of the address
 * list reply is parsed as an AddressInfoBean.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class AddressListResponseType extends TypeToken<BaseBean<ArrayList<AddressInfoBean>>> {
  final AddressActivity activity;

  AddressListResponseType(AddressActivity addressActivity) {
    super();
    activity = addressActivity;
  }
}
