/*
 * Exposes methods that page scripts can call on the WebViewActivity. JavaScript interface methods
 * run off the UI thread. Each call that touches views or finishes the activity is therefore
 * wrapped in a small Runnable and posted to the web view, which runs it on the UI thread.
 * newPageView and startActivity launch a new screen directly instead: the first opens another
 * WebViewActivity for a URL, and the second hands a module id to PageJumper.
 */
package com.jalnevan.laborunion.core;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalnevan.laborunion.bean.ViewSkipBean;
import com.jalnevan.laborunion.interfaces.CommonJsInterface;
import com.jalnevan.laborunion.util.CommonUtils;

class WebJsBridge implements CommonJsInterface
{
    final WebViewActivity activity;
    
    WebJsBridge(WebViewActivity activity)
    {
        this.activity = activity;
    }
    
    @JavascriptInterface
    @Override
    public void exit()
    {
        activity.webView.post(new ExitRunnable(this));
    }
    
    @JavascriptInterface
    @Override
    public void hideHead()
    {
        activity.webView.post(new HideHeadRunnable(this));
    }
    
    @JavascriptInterface
    @Override
    public void newPageView(String url)
    {
        Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
        
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new page keeps this page's title when one was passed in; otherwise it falls back to
        // the fixed default title.
        intent.putExtra("WEB_TITLE", TextUtils.isEmpty(activity.getIntent().getStringExtra("WEB_TITLE")) ? "职工e家" : activity.getIntent().getStringExtra("WEB_TITLE"));
        intent.putExtra("WEB_URL", url);
        
        activity.startActivity(intent);
    }
    
    /**
     * H5中调用此方法
     */
    @JavascriptInterface
    @Override
    public void selectPhoto(String selectPhotoCallBack, String uploadUrl, String showPhotoCallBack, String errorCallBack
            , String params)
    {
        // Without an upload URL the request is dropped and none of the callbacks is invoked.
        if (TextUtils.isEmpty(uploadUrl))
            return;
        
        // Posted with a 2 ms delay, so addUpload runs on the UI thread rather than the JavaScript
        // thread.
        activity.webView.postDelayed(
                new SelectPhotoRunnable(this, selectPhotoCallBack, uploadUrl, showPhotoCallBack, errorCallBack
                        , params),
                2);
    }
    
    @JavascriptInterface
    @Override
    public void setTitle(String name)
    {
        activity.webView.post(new SetTitleRunnable(this, name));
    }
    
    /**
     * 新跳页面的JS接口
     *
     * @param moduleId 模块id
     * @param content  附加参数
     */
    @JavascriptInterface
    @Override
    public void startActivity(String moduleId, String content)
    {
        // The module id is parsed with -1 as the fallback value, then wrapped with a fixed title
        // and the given content for PageJumper to choose the destination.
        int moduleID = CommonUtils.parseIntOrDefault(moduleId, -1);

        PageJumper.getInstance().skip(
                ViewSkipBean.newInstance(null, null, "职工一家", moduleID, content),
                activity
        );
    }
}
