/*
 * Gson type token for a BaseBean holding an ArrayList of ProductBean; the subclass keeps the
 * generic type, and it holds the classify activity.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class ProductListToken extends TypeToken<BaseBean<ArrayList<ProductBean>>> {
    final MallClassifyActivity activity;

    ProductListToken(MallClassifyActivity activity) {
        this.activity = activity;
    }
}
