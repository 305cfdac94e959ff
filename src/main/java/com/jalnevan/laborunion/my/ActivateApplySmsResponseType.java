/*
 * Captures BaseBean<SmsBean> as a full generic type so Gson can parse an SMS reply into it.
 * Erasure would drop SmsBean from a plain class literal.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.SmsBean;
import com.jalnevan.laborunion.core.BaseBean;

class ActivateApplySmsResponseType extends TypeToken<BaseBean<SmsBean>> {
  final ActivateApplyActivity activity;

  ActivateApplySmsResponseType(ActivateApplyActivity activateApplyActivity) {
    super();
    activity = activateApplyActivity;
  }
}
