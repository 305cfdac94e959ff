/*
 * Captures the full generic type BaseBean<String> for Gson, which a plain class literal would lose
 * to erasure. The activity reference is only stored.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class ActivateApplyResponseType extends TypeToken<BaseBean<String>> {
  final ActivateApplyActivity activity;

  ActivateApplyResponseType(ActivateApplyActivity activateApplyActivity) {
    super();
    activity = activateApplyActivity;
  }
}
