/*
 * Lets a page's JavaScript call into the app: when the page invokes showDownload, a
 * ShowDownloadEvent is posted on the default EventBus so that subscribers elsewhere respond.
 */
package com.jalnevan.laborunion.core;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import com.jalnevan.laborunion.event.ShowDownloadEvent;
import de.greenrobot.event.EventBus;

public class JavaScriptInterface {
    private Context context;
    private TextView textView;

    public JavaScriptInterface(Context context, TextView textView) {
        this.context=context;
        this.textView=textView;
    }

    /**
     * JS调用Android的方法必须经过1、2两步
     * 1. 方法只能是public的
     * 2. 方法需要@JavascriptInterface这个标签
     */

    @JavascriptInterface
    public void showDownload() {
        // WebView runs this on a background thread, and EventBus by default delivers on the
        // posting thread, so subscribers that touch views must ask for main-thread delivery.
        EventBus.getDefault().post(new ShowDownloadEvent());
    }
}
