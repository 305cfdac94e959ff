/*
 * Gson type token for BaseBean<String>, giving GonghuiApplyActivity a runtime generic type for
 * responses with plain string data.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class StringResponseType extends TypeToken<BaseBean<String>> {
    final GonghuiApplyActivity activity;
    StringResponseType(GonghuiApplyActivity activity){
        super();
        this.activity = activity;
    }
}
