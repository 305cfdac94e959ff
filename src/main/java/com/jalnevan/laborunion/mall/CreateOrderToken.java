/*
 * Gson type token for a BaseBean wrapping a CreateOrderResponse, bound to the order activity; the
 * subclass preserves the generic type.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.order.CreateOrderResponse;
import com.jalnevan.laborunion.core.BaseBean;

class CreateOrderToken extends TypeToken<BaseBean<CreateOrderResponse>> {
    final SureOrderActivity activity;

    CreateOrderToken(SureOrderActivity activity) {
        this.activity = activity;
    }
}
