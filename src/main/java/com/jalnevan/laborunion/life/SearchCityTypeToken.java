/*
 * Subclasses Gson's TypeToken so the full generic type BaseBean<ArrayList<CityBean>> survives
 * erasure for city list replies on the search screen.
 */
package com.jalnevan.laborunion.life;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.CityBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class SearchCityTypeToken extends TypeToken<BaseBean<ArrayList<CityBean>>> {
    final SearchActivity activity;

    SearchCityTypeToken(SearchActivity activity) {
        super();
        this.activity = activity;
    }
}
