/*
 * Types the prize-use reply as a raw BaseBean, so Gson parses its payload with no declared element
 * type.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class PrizeUseResponseType extends TypeToken<BaseBean> {
  final PrizeUseSubmitClickListener owner;

  PrizeUseResponseType(PrizeUseSubmitClickListener listener) {
    super();
    owner = listener;
  }
}
