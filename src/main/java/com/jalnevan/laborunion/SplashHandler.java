/*
 * Receives SplashActivity's delayed routing message, starts the matching activity with a fade
 * transition and finishes the splash. Unknown codes fall back to MainActivity, and code 3 returns
 * early without starting or finishing anything.
 */
package com.jalnevan.laborunion;

import android.os.Handler;
import android.os.Message;

import com.jalnevan.laborunion.my.LoginActivity;

class SplashHandler extends Handler {

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public void handleMessage(Message msg) {
        Class cls = MainActivity.class;
        switch (msg.what) {
        case 0:
            cls = GuideActivity.class;
            break;
        case 1:
            cls = LoginActivity.class;
            break;
        case 2:
            cls = MainActivity.class;
            break;
        case 3:
            return;
        }
        if (cls != null) {
            this.activity.startActivityTo(this.activity, cls);
            this.activity.overridePendingTransition(R.anim.fade, R.anim.hold);
        }
        this.activity.finish();
    }
}
