/*
 * Subclasses Gson's TypeToken so the full generic type BaseBean<ArrayList<MerchantBean>> survives
 * erasure for merchant list replies on the search screen.
 */
package com.jalnevan.laborunion.life;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class SearchMerchantTypeToken extends TypeToken<BaseBean<ArrayList<MerchantBean>>> {
    final SearchActivity activity;

    SearchMerchantTypeToken(SearchActivity activity) {
        super();
        this.activity = activity;
    }
}
