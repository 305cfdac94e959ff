/*
 * Gson type token that captures the generic type BaseBean<H5Bean> so it is still known at runtime
 * despite erasure.
 */
package com.jalnevan.laborunion.core;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.H5Bean;

class H5BeanTypeToken extends TypeToken<BaseBean<H5Bean>>
{
    final WebViewActivity activity;
    
    H5BeanTypeToken(WebViewActivity activity)
    {
        this.activity = activity;
    }
}
