/*
 * Gives Gson the full type BaseBean<SucessBean> for the reset-address reply, since a plain class
 * literal would drop the type argument.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.SucessBean;
import com.jalnevan.laborunion.core.BaseBean;

class ResetAddressSuccessType extends TypeToken<BaseBean<SucessBean>> {
  final ResetAddressActivity activity;

  ResetAddressSuccessType(ResetAddressActivity resetAddressActivity) {
    super();
    activity = resetAddressActivity;
  }
}
