/*
 * Exposes newPage to JavaScript in PinpaiWebViewActivity's page. Each call opens a further
 * PinpaiWebViewActivity for the given URL, carrying over the current WEB_TITLE (or an empty
 * string) with HAS_LOADING set. It then reports the text after "?type=" as a stat.
 */
package com.jalnevan.laborunion.server;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalnevan.laborunion.interfaces.NewPageInterface;
import com.jalnevan.laborunion.util.CommonUtils;

class PinpaiWebViewJsInterface implements NewPageInterface {
    final PinpaiWebViewActivity activity;

    PinpaiWebViewJsInterface(PinpaiWebViewActivity pinpaiWebViewActivity) {
        activity = pinpaiWebViewActivity;
    }

    @Override
    @JavascriptInterface
    public void newPage(final String str) {
        Intent intent = new Intent(activity.getApplicationContext(), PinpaiWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("WEB_TITLE", TextUtils.isEmpty(activity.getIntent().getStringExtra("WEB_TITLE")) ? "" : activity.getIntent().getStringExtra("WEB_TITLE"));
        intent.putExtra("WEB_URL", str);
        intent.putExtra("HAS_LOADING", true);
        activity.startActivity(intent);
        // For "list.html?type=abc" the split gives two parts and "abc" is reported. A URL without
        // "?type=" yields one part, and nothing is reported.
        String[] arrays = str.split("\\?type=");
        if (arrays != null && arrays.length > 1) {
            CommonUtils.reportStat(activity.appContext, "" + arrays[1]);
        }
    }
}
