/*
 * Shows a splash image for 2500 ms, then hands off to the guide, login or main screen.
 * loadSplashImage shows a cached file if a loading-image URL is stored and readable, and the
 * bundled default otherwise. navigateNext queues a delayed message whose code picks the
 * destination, and SplashHandler acts on it. navigateNext also starts the upgrade service and adds
 * a desktop shortcut without waiting for the delay.
 */
package com.jalnevan.laborunion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.ServerClock;
import com.jalnevan.laborunion.service.UpgradeService;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;

public class SplashActivity extends BaseActivity {

    /**
     * Message codes must match the cases in SplashHandler: 0 is guide, 1 login, 2 main, and 3
     * makes the handler return without doing anything.
     */
    private final int MSG_STOP = 3;
    private final int MSG_GUIDE = 0;
    private final int MSG_LOGIN = 1;
    private final int MSG_MAIN = 2;
    private final int SPLASH_DELAY_MS = 2500;

    private ImageView cachedImageView;
    private ImageView defaultImageView;
    private Context context;
    private Preferences settings;

    private void loadSplashImage() {
        this.cachedImageView = ((ImageView) findViewById(R.id.iv_cached));
        this.defaultImageView = ((ImageView) findViewById(R.id.iv_default));
        if (TextUtils.isEmpty(this.settings.getLoadingImgUrl())) {
            this.defaultImageView.setVisibility(View.VISIBLE);
        } else {
            // The file is looked up in the images directory by the stored loading-image URL; a
            // null result means there is no cached copy.
            byte[] data = CommonUtils.readFileBytes(getApplicationContext(),
                    Preferences.getInstance(getApplicationContext()).getLoadingImgUrl(), CommonUtils.getImagesDir(this.context));
            if (data != null) {
                this.cachedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                this.cachedImageView.setImageBitmap(this.cachedBitmap);
                this.cachedImageView.setVisibility(View.VISIBLE);
            } else {
                this.defaultImageView.setVisibility(View.VISIBLE);
            }
        }
        // A statistic is reported only when a user id is stored.
        if (!(TextUtils.isEmpty(this.settings.getUid()))) {
            CommonUtils.reportStat(NewsApplication.getInstance(), "0");
        }
    }

    private void navigateNext() {
        // The guide takes priority when this build's version code is newer than the one
        // GuideActivity recorded; for example, recorded 5 and current 6 shows the guide. Otherwise
        // a logged-in user with a stored phone number goes to main, and anyone else goes to login.
        if (this.settings.getFirstOpenVersion() < CommonUtils.getVersionCode(this.context)) {
            this.handler.sendEmptyMessageDelayed(MSG_GUIDE, SPLASH_DELAY_MS);
        } else if ((this.settings.isLogin()) && !(TextUtils.isEmpty(this.settings.getTel()))) {
            this.handler.sendEmptyMessageDelayed(MSG_MAIN, SPLASH_DELAY_MS);
        } else {
            this.handler.sendEmptyMessageDelayed(MSG_LOGIN, SPLASH_DELAY_MS);
        }
        startUpgradeService();
        CommonUtils.addDesktopShortcut(this.context, getResources().getString(R.string.app_name), R.drawable.ic_launcher);
    }

    private void startUpgradeService() {
        startService(new Intent(this.context, UpgradeService.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServerClock.getInstance().currentTime();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.context = getApplicationContext();
        this.settings = Preferences.getInstance(this.context);
        loadSplashImage();
        navigateNext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is ignored, so the splash cannot be closed before the delayed message routes
            // onward.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds this activity, and a pending delayed message keeps that reference alive until it
     * fires.
     */
    private Handler handler = new SplashHandler(this);

    /**
     * Decoded cached splash image; it stays null when the default image is shown.
     */
    private Bitmap cachedBitmap = null;
}
