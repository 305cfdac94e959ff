/*
 * Declares the calls a page's JavaScript may make into the app: open a URL as a new page, exit,
 * set the title, hide the header, or select a photo.
 */
package com.jalnevan.laborunion.interfaces;

import android.webkit.JavascriptInterface;

public interface CommonInterface {
    /**
     * JS调用Android的方法必须经过1、2两步
     * 1. 方法只能是public的
     * 2. 方法需要@JavascriptInterface这个标签
     * 
     */

    @JavascriptInterface
    void newPageView(String url);

    @JavascriptInterface
    void exit();

    @JavascriptInterface
    void setTitle(String title);

    /**
     * Takes five strings from the page, one for each outcome named by its parameters; the
     * interface fixes no format for them, so implementations decide how each is used.
     */
    @JavascriptInterface
    void selectPhoto(String callbackWithCameraSuccess,
                             String callbackWithCameraFail,
                             String callbackGetPhotoCancel,
                             String callbackBigUrl,
                             String callbackSmallUrl);

    @JavascriptInterface
    void hideHead();
}
