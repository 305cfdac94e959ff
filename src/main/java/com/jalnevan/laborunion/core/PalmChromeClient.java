/*
 * Chrome client for WebViewActivity that replaces page alerts with a native dialog and can copy
 * page titles into the header.
 */
package com.jalnevan.laborunion.core;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalnevan.laborunion.R;

/**
 * WebView Chrome
 */

class PalmChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    PalmChromeClient(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("职工e家").setMessage(message).setPositiveButton("确定", null);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.icon);
        builder.create().show();
        // The alert is confirmed at once, so the script continues before the user taps the button;
        // returning true keeps the WebView's own dialog from appearing.
        result.confirm();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // HAS_LOADING defaults to false here, unlike initViews, where it defaults to true.
        if (activity.shouldUseWebTitle() || activity.getIntent().getBooleanExtra("HAS_LOADING", false)) {
            activity.titleView.setText(title);
        }
    }
}
