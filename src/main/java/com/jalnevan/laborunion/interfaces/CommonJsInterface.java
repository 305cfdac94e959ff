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
            String maxPicNum,
            String scaleWidth,
            String scaleHeight,
            String isInCJ,
            String funcName);

    @JavascriptInterface
    public void startActivity(String intentName,String params);

    @JavascriptInterface
    public void exit();
}
