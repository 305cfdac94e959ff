package com.jalnevan.laborunion.interfaces;

import android.webkit.JavascriptInterface;

import b.a.a.c_2;

import com.jalnevan.laborunion.event.ShowDownloadEvent;

public class OutSideJsInterface {

    /**
     * Page script calls this on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void showDownload() {
        c_2.a().d(new ShowDownloadEvent());
    }

}
