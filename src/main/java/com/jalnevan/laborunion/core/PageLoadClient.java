/*
 * Web view client for WebViewActivity that reports each finished page back to the activity and
 * stops its progress bar when a page finishes or fails. It also takes over every link the page
 * navigates to. Links with the tel: scheme are handed to the phone dialer. All other links start
 * the progress bar, load in the same web view, and are pushed onto the activity's history stack.
 */
package com.jalnevan.laborunion.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnevan.laborunion.util.CommonUtils;

class PageLoadClient extends WebViewClient
{
    final WebViewActivity activity;
    
    PageLoadClient(WebViewActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        activity.onPageLoaded(view, url);

        // The progress bar is touched only when it exists and the page was opened with loading
        // enabled; the same check guards starting it below.
        if(activity.progressBar != null && activity.hasLoading)
            activity.progressBar.stopLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        
        if(activity.progressBar != null && activity.hasLoading)
            activity.progressBar.stopLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,String url){
        // The number is everything after the first colon, e.g. "tel:123456" gives "123456". Both
        // branches return true, so the web view never navigates on its own; the else branch loads
        // the URL explicitly.
        if (url.startsWith("tel:")) {
            //如果是电话,直接打电话
            CommonUtils.callPhone(activity.appContext,url.substring(url.indexOf(":")+1));
        }
        else{
            //否则继续用WebView加载
            //开始加载
            if(activity.progressBar != null && activity.hasLoading)
                activity.progressBar.startLoading();

            view.loadUrl(url);
            //记录已加载的地址
            activity.historyStack.push(url+"y");
        }
        return true;
    }
}
