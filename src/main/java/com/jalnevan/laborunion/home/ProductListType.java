/*
 * Gson type token for a BaseBean holding an ArrayList of ProductBean, passed with the
 * recommended-product request so its reply parses into that list.
 */
package com.jalnevan.laborunion.home;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

final class ProductListType extends TypeToken<BaseBean<ArrayList<ProductBean>>> {
    final LifeFragment fragment;

    ProductListType(LifeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
