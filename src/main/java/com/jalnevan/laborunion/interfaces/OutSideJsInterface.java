/*
 * Lets page JavaScript call showDownload, which posts a ShowDownloadEvent on the default EventBus
 * so that subscribers elsewhere can react.
 */
package com.jalnevan.laborunion.interfaces;

import android.webkit.JavascriptInterface;

import de.greenrobot.event.EventBus;

import com.jalnevan.laborunion.event.ShowDownloadEvent;

public class OutSideJsInterface {

    @JavascriptInterface
    public void showDownload() {
        EventBus.getDefault().post(new ShowDownloadEvent());
    }

}
