/*
 * Navigation client that keeps every page inside the WebView, records it in the activity's history
 * stack and drives the loading animation; it hands tel: links to the phone dialer instead.
 */
package com.jalnevan.laborunion.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnevan.laborunion.util.CommonUtils;

class PalmWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    PalmWebViewClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The subclass hook runs before the spinner stops.
        activity.onPageLoaded(view, url);
        if (activity.progressBar != null && activity.hasLoading) {
            activity.progressBar.stopLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Stops the spinner on a load error, so it does not keep running.
        if (activity.progressBar != null && activity.hasLoading) {
            activity.progressBar.stopLoading();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            // For example, "tel:12345" dials "12345"; phone links are never pushed onto the
            // history.
            CommonUtils.callPhone(activity.appContext, url.substring(url.indexOf(":") + 1));
        } else {
            if (activity.progressBar != null && activity.hasLoading) {
                activity.progressBar.startLoading();
            }
            view.loadUrl(url);
            activity.historyStack.push(url + "y");
        }
        // Always true, because this client has already loaded the URL itself.
        return true;
    }
}
