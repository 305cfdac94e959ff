/*
 * Runs delayed UI actions for a BaseActivity on the looper of the thread that built it: message 0
 * closes the activity, and message 1 focuses the activity's focusedEditText and forces the soft
 * keyboard open.
 */
package com.jalnevan.laborunion.core;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class ActivityHandler extends Handler {

    final BaseActivity activity;

    ActivityHandler(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes match BaseActivity: dismissInput sends 0 after 200 ms and requestInputFocus sends
        // 1 after 500 ms; any other code is ignored.
        switch (msg.what) {
            case 0: {
                activity.finish();
            }
            break;
            case 1: {
                activity.focusedEditText.setFocusable(true);
                activity.focusedEditText.requestFocus();
                activity.inputMethodManager.showSoftInput(activity.focusedEditText, InputMethodManager.SHOW_FORCED);
            }
            break;
            default:
                break;
        }
    }
}
