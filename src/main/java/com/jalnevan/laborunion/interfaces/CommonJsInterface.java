/*
 * Declares the methods that a WebView page's JavaScript may call once an implementing object is
 * registered with addJavascriptInterface. The @JavascriptInterface annotation is what exposes each
 * method to scripts on current Android versions.
 */
package com.jalnevan.laborunion.interfaces;

import android.webkit.JavascriptInterface;

/**
 * JS公共接口
 */
public interface CommonJsInterface {

    @JavascriptInterface
    public void hideHead();

    @JavascriptInterface
    public void newPageView(String url);

    @JavascriptInterface
    public void setTitle(String title);

    @JavascriptInterface
    public void selectPhoto(
            String selectPhotoCallBack,
            String uploadUrl,
            String showPhotoCallBack,
            String errorCallBack,
            String params);

    @JavascriptInterface
    public void startActivity(String moduleId,String content);

    @JavascriptInterface
    public void exit();
}
