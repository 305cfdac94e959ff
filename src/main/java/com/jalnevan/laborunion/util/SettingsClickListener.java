/*
 * Opens the system Settings screen with request code 0, launched from NetworkUtil.appContext,
 * which must be an Activity for the cast to succeed.
 */
package com.jalnevan.laborunion.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        final Activity activity = (Activity) NetworkUtil.appContext;
        activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }
}
