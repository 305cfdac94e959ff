/*
 * Subclasses Gson's TypeToken so the full generic type BaseBean<ArrayList<TypeBean>> survives
 * erasure and can be handed to a parser for type list replies.
 */
package com.jalnevan.laborunion.life;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.TypeBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class ClassifyTypeTypeToken extends TypeToken<BaseBean<ArrayList<TypeBean>>> {
    final ClassifyActivity activity;

    ClassifyTypeTypeToken(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }
}
