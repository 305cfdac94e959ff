/*
 * Gson type token for a BaseBean wrapping a SureOrder; the subclass keeps the generic type, and it
 * holds the order details screen.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.order.SureOrder;
import com.jalnevan.laborunion.core.BaseBean;

class SureOrderToken extends TypeToken<BaseBean<SureOrder>> {
    final OrderDetails details;

    SureOrderToken(OrderDetails details) {
        this.details = details;
    }
}
