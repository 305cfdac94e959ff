/*
 * Shows a full-screen, swipeable set of four guide images, then leaves for the login or main
 * screen. onCreate builds one ImageView per asset and hands them to a ViewPager. The pager's
 * scroll callbacks and each image's click both lead into enterApp, which is reached only from the
 * last page. enterApp records the current version code as the first-open version, and that is what
 * stops SplashActivity from routing here again for this build.
 */
package com.jalnevan.laborunion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevan.laborunion.adapter.BannerPagerAdapter;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    
    private ViewPager viewPager;
    private BannerPagerAdapter adapter;
    private List<View> views;
    /**
     * True only while the user's finger is dragging the pager; onPageScrollStateChanged sets it
     * and onPageScrolled reads it.
     */
    private boolean isDragging = false;
    /**
     * Last position reported by onPageScrolled, used by onClick to decide whether a tap is on the
     * final page.
     */
    private int currentPage;
    private Context context;

    private void enterApp() {
        // A logged-in user goes straight to MainActivity; everyone else goes to LoginActivity.
        Class cls = LoginActivity.class;
        if (Preferences.getInstance(context).isLogin()) {
            cls = MainActivity.class;
        }
        startActivity(new Intent(this, cls));
        // Saving the version code marks the guide as seen for this build, so a later build with a
        // higher code shows the guide again.
        Preferences.getInstance(context).setFirstOpenVersion(CommonUtils.getVersionCode(context));
        finish();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.currentPage = position;
        // Pulling past the last page: with four views, dragging beyond position 3 keeps the offset
        // at 0 pixels while isDragging is still true, so this enters the app. The isFinishing
        // check keeps repeated scroll callbacks from launching the next screen twice.
        if (this.isDragging && positionOffsetPixels == 0 && position == this.views.size() - 1 && !isFinishing()) {
            enterApp();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.isDragging = true;
        } else {
            this.isDragging = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the first three images are ignored; only the last page (index 3) accepts a click
        // to continue.
        if (this.currentPage == this.views.size() - 1) {
            enterApp();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The window feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        this.context = getApplicationContext();
        this.views = new ArrayList<View>();
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Loads assets guide0.png to guide3.png. The count of 4 sets views.size(), which both
        // last-page checks depend on.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(this);
            Bitmap bitmap = CommonUtils.loadImageAsset(this.context, "guide" + i + ".png");
            imageView.setImageBitmap(bitmap);
            imageView.setLayoutParams(layoutParam);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(this);
            this.views.add(imageView);
        }
        this.viewPager = ((ViewPager) findViewById(R.id.vp_pager));
        this.adapter = new BannerPagerAdapter(this.views);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this);
        this.viewPager.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the guide can only be left through enterApp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
