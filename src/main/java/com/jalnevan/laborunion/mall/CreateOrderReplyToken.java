/*
 * Gson type token for a BaseBean wrapping a CreateOrderResponse; the subclass keeps the generic
 * type, and it holds the order activity.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.order.CreateOrderResponse;
import com.jalnevan.laborunion.core.BaseBean;

class CreateOrderReplyToken extends TypeToken<BaseBean<CreateOrderResponse>> {
    final SureOrderActivity activity;

    CreateOrderReplyToken(SureOrderActivity activity) {
        this.activity = activity;
    }
}
