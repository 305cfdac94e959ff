/*
 * Subclasses Gson's TypeToken so the full generic type BaseBean<ArrayList<MerchantBean>> survives
 * erasure and can be handed to a parser for merchant list replies.
 */
package com.jalnevan.laborunion.life;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class ClassifyMerchantTypeToken extends TypeToken<BaseBean<ArrayList<MerchantBean>>> {
    final ClassifyActivity activity;

    ClassifyMerchantTypeToken(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }
}
