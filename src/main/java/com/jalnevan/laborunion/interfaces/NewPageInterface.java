/*
 * Exposes one newPage(url) method to page JavaScript through @JavascriptInterface.
 */
package com.jalnevan.laborunion.interfaces;

import android.webkit.JavascriptInterface;

public interface NewPageInterface {

    @JavascriptInterface
    public void newPage(String url);
}
