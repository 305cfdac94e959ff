/*
 * Gson type token for a BaseBean holding an ArrayList of CategoryBean; the subclass keeps the
 * generic type, and it holds the classify activity.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.CategoryBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class CategoryListToken extends TypeToken<BaseBean<ArrayList<CategoryBean>>> {
    final MallClassifyActivity activity;

    CategoryListToken(MallClassifyActivity activity) {
        this.activity = activity;
    }
}
