/*
 * Gson type token that captures BaseBean<SucessBean> at runtime for a ResetAddressActivity
 * request. The constructor only stores the activity.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.SucessBean;
import com.jalnevan.laborunion.core.BaseBean;

/**
 * Same target type as ResetAddressSuccessType, kept as its own class.
 */
class ResetAddressDeleteSuccessType extends TypeToken<BaseBean<SucessBean>> {
  final ResetAddressActivity activity;

  ResetAddressDeleteSuccessType(ResetAddressActivity resetAddressActivity) {
    super();
    activity = resetAddressActivity;
  }
}
