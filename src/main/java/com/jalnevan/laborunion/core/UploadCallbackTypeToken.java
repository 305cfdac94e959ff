/*
 * Gson type for camera upload responses; the concrete generic superclass lets TypeToken report
 * BaseBean<ImageBean>.
 */
package com.jalnevan.laborunion.core;

import com.jalnevan.laborunion.bean.ImageBean;

class UploadCallbackTypeToken extends com.google.gson.reflect.TypeToken<BaseBean<ImageBean>> {

    final WebViewActivity activity;

    UploadCallbackTypeToken(WebViewActivity activity){
        this.activity = activity;
    }
}
