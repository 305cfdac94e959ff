/*
 * Gson type token for a BaseBean wrapping a ShopCarCountBean; the subclass keeps the generic type,
 * and it holds the classify activity.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.ShopCarCountBean;
import com.jalnevan.laborunion.core.BaseBean;

class ShopCarCountToken extends TypeToken<BaseBean<ShopCarCountBean>> {
    final MallClassifyActivity activity;

    ShopCarCountToken(MallClassifyActivity activity) {
        this.activity = activity;
    }
}
