/*
 * Gson type for gallery upload responses, a BaseBean wrapping an ImageBean; subclassing TypeToken
 * keeps that generic type at runtime.
 */
package com.jalnevan.laborunion.core;

import com.jalnevan.laborunion.bean.ImageBean;

class PhotoCallbackTypeToken extends com.google.gson.reflect.TypeToken<BaseBean<ImageBean>> {

    final WebViewActivity activity;

    PhotoCallbackTypeToken(WebViewActivity activity){
        this.activity = activity;
    }
}
