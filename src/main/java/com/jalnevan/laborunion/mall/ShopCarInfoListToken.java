/*
 * Gson type token for a BaseBean holding an ArrayList of ShopCarInfoBean; the subclass keeps the
 * generic type, and it holds the shopping activity.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class ShopCarInfoListToken extends TypeToken<BaseBean<ArrayList<ShopCarInfoBean>>> {
    final ShoppingActivity activity;

    ShopCarInfoListToken(ShoppingActivity activity) {
        this.activity = activity;
    }
}
