/*
 * Gson type token for a BaseBean wrapping a ShopCarCountBean; the subclass keeps the generic type,
 * and it holds the detail screen.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.ShopCarCountBean;
import com.jalnevan.laborunion.core.BaseBean;

class MallDetailsShopCarCountToken extends TypeToken<BaseBean<ShopCarCountBean>> {
    final MallDetails details;

    MallDetailsShopCarCountToken(MallDetails details) {
        this.details = details;
    }
}
