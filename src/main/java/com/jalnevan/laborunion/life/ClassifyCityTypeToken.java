/*
 * Subclasses Gson's TypeToken so the full generic type BaseBean<ArrayList<CityBean>> survives
 * erasure and can be handed to a parser for city list replies.
 */
package com.jalnevan.laborunion.life;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.CityBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class ClassifyCityTypeToken extends TypeToken<BaseBean<ArrayList<CityBean>>> {
    final ClassifyActivity activity;

    ClassifyCityTypeToken(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }
}
