/*
 * Gson type token for a bare BaseBean with no data type argument, bound to the product detail
 * screen.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class GenericResponseToken extends TypeToken<BaseBean> {
    final MallDetails details;

    GenericResponseToken(MallDetails details) {
        this.details = details;
    }
}
