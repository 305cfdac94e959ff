/*
 * Keeps navigation inside the activity's WebView. tel: links go to the phone helper, every other
 * link loads in place and is recorded on the activity's history stack, and each finished page is
 * reported back to the activity. Returning true tells the WebView the link has been handled.
 */
package com.jalnevan.laborunion.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnevan.laborunion.util.CommonUtils;

/**
 * Client for HTML content (WEB_CONTENT): such a page shows no loading bar; a link in it opens in
 * the same view and is pushed on the history stack like PalmWebViewClient does.
 */
class ContentWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    ContentWebViewClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.onPageLoaded(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            // The number is everything after the first colon, so tel:12345 dials 12345.
            CommonUtils.callPhone(activity.appContext, url.substring(url.indexOf(":") + 1));
        } else {
            view.loadUrl(url);
            activity.historyStack.push(url + "y");
        }
        return true;
    }
}
