/*
 * Gson type token for a BaseBean wrapping one ProductBean; the subclass keeps the generic type,
 * and it holds the detail screen.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.core.BaseBean;

class ProductToken extends TypeToken<BaseBean<ProductBean>> {
    final MallDetails details;

    ProductToken(MallDetails details) {
        this.details = details;
    }
}
