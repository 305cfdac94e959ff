/*
 * Gson type token for a BaseBean holding an ArrayList of LogisticsBean; the subclass keeps the
 * generic type, and it holds the order details screen.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.LogisticsBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class LogisticsListToken extends TypeToken<BaseBean<ArrayList<LogisticsBean>>> {
    final OrderDetails details;

    LogisticsListToken(OrderDetails details) {
        this.details = details;
    }
}
