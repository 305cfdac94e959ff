/*
 * Hosts the three-tab home screen: a ViewPager of banner, life and mine fragments, with a row of
 * icon tabs whose alpha follows the swipe. onCreate loads preferences, builds the pager and tabs
 * (and may show an upgrade dialog), and starts push tag registration on a background thread. If a
 * phone number is stored, it also posts a user-info request tagged 900, whose answer returns
 * through onDataLoaded or onDataError. The package-private fields settings, context, pushAgent and
 * fragments are read directly by the helper listeners and by MainPagerAdapter, so they must be set
 * before those helpers run.
 */
package com.jalnevan.laborunion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragmentActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.TabClickEvent;
import com.jalnevan.laborunion.home.BannerFragment;
import com.jalnevan.laborunion.home.LifeFragment;
import com.jalnevan.laborunion.home.MineFragment;
import com.jalnevan.laborunion.home.OnFragmentInteractionListener;
import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ChangeColorIconWithTextView;
import com.jalnevan.laborunion.view.CustomDialogBuilder;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener, OnFragmentInteractionListener {

    /**
     * Positions of the three pages in fragments. They also index tabIcons and tabIconIds, so all
     * three lists must stay in the same order.
     */
    private static int TAB_FIRST = 0;
    private static int TAB_SECOND = 1;
    private static int TAB_THIRD = 2;

    /**
     * Index of the selected tab. onPageSelected and onClick keep it current, and onStart and
     * onTouch read it.
     */
    private int currentTab;

    private List<ChangeColorIconWithTextView> tabIcons = new ArrayList<ChangeColorIconWithTextView>();
    private List<Integer> tabIconIds = new ArrayList<Integer>();

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    Preferences settings;
    Context context;
    PushAgent pushAgent;
    private BannerFragment firstFragment;
    private LifeFragment secondFragment;
    private MineFragment thirdFragment;
    /**
     * Shared with MainPagerAdapter, which takes page positions and the page count from this list.
     */
    List<Fragment> fragments = new ArrayList<>();

    @SuppressLint("NewApi")
    private void initPager(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        // After a restart, the fragments are fetched from the bundle under the keys
        // onSaveInstanceState wrote, so the pager reuses the instances the fragment manager
        // already restored.
        if (savedInstanceState == null) {
            secondFragment = new LifeFragment();
            thirdFragment = new MineFragment();
            firstFragment = new BannerFragment();
        } else {
            secondFragment = (LifeFragment) getSupportFragmentManager().getFragment(savedInstanceState, LifeFragment.class.getName());
            thirdFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MineFragment.class.getName());
            firstFragment = (BannerFragment) getSupportFragmentManager().getFragment(savedInstanceState, BannerFragment.class.getName());
        }
        // The order of the adds fixes the page order: banner at 0, life at 1, mine at 2.
        fragments.clear();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        // A limit of 2 keeps the two pages beside the current one created, which with three pages
        // means all of them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(TAB_FIRST, false);
        initTabs();
        // Upgrade prompt: if a downloaded APK exists, the dialog offers to install it. Otherwise a
        // download is offered only on Wi-Fi, and with neither, no dialog is shown.
        if (this.settings.isUpgrade()) {
            CustomDialogBuilder dialog = new CustomDialogBuilder(this);
            if (TextUtils.isEmpty(this.settings.getUpgradeTitle())) {
            }
            dialog.setNegativeButton("取消", new CancelClickListener(this, dialog));
            if (CommonUtils.isFileExists(this.context, this.settings.getUpgradeApkPath())) {
                dialog.setMessage("点击安装新版本，不损耗流量");
                dialog.setPositiveButton("安装", new InstallClickListener(this, dialog));
                dialog.show();
            } else if (CommonUtils.isWifiConnected(this.context)) {
                dialog.setMessage("发现最新版本，是否升级");
                dialog.setPositiveButton("升级", new UpgradeClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTabs() {
        tabIconIds.add(R.id.top_tab_1);
        tabIconIds.add(R.id.top_tab_2);
        tabIconIds.add(R.id.top_tab_3);
        ChangeColorIconWithTextView one = (ChangeColorIconWithTextView) findViewById(tabIconIds.get(0));
        ChangeColorIconWithTextView two = (ChangeColorIconWithTextView) findViewById(tabIconIds.get(1));
        ChangeColorIconWithTextView three = (ChangeColorIconWithTextView) findViewById(tabIconIds.get(2));
        tabIcons.add(one);
        tabIcons.add(two);
        tabIcons.add(three);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        one.setOnTouchListener(this);
        two.setOnTouchListener(this);
        three.setOnTouchListener(this);
        // Only the first tab starts lit, matching the setCurrentItem(TAB_FIRST) call made before
        // initTabs.
        one.setIconAlpha(1.0F);
        currentTab = 0;
    }

    /**
     * Dims every tab; callers then light the one they want.
     */
    private void resetTabIcons() {
        for (int i = 0; i < this.tabIcons.size(); ++i) {
            this.tabIcons.get(i).setIconAlpha(0.0F);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentTab in step when the page changes by swiping; tab clicks also set it in
        // onClick.
        this.currentTab = position;
        switch (position) {
        case 0:
            CommonUtils.reportStat(this, "1");
            break;
        case 1:
            CommonUtils.reportStat(this, "2");
            break;
        case 2:
            CommonUtils.reportStat(this, "3");
            break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe between pages p and p+1 the two icons cross-fade: at offset 0.25 the left
        // icon gets alpha 0.75 and the right icon 0.25. A zero offset is skipped, which also keeps
        // position + 1 from reading past the last tab while resting on page 2.
        if (positionOffset > 0.0F) {
            ChangeColorIconWithTextView left = this.tabIcons.get(position);
            ChangeColorIconWithTextView right = this.tabIcons.get(position + 1);
            left.setIconAlpha(1.0F - positionOffset);
            right.setIconAlpha(positionOffset);
        }
    }

    @Override
    public void onDataError(int tag, int code, Object obj, String error) {
        // Tag 900 is the user-info request from onCreate. Code 2 on it is treated as an expired
        // login: stored user data is cleared and the user is sent to login.
        if (tag == 900 && code == 2) {
            ToastUtil.showToast(getBaseContext(), "您的登录信息已经失效,请重新登录");
            this.settings.setLogin(false);
            CommonUtils.clearUserInfo(getBaseContext());
            openActivity(this.context, LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onDataLoaded(int tag, Object obj) {
        // The cast relies on the tag 900 request, made with UserInfoTypeToken, delivering a
        // UserInfoBean.
        if (tag == 900) {
            UserInfoBean bean = (UserInfoBean) obj;
            CommonUtils.saveUserInfo(this.context, bean);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        // All tabs are dimmed first so that exactly one ends up lit.
        resetTabIcons();
        // The first and third tabs also post a TabClickEvent on the default EventBus; the second
        // does not.
        switch (view.getId()) {
        case R.id.top_tab_1:
            this.tabIcons.get(TAB_FIRST).setIconAlpha(1.0F);
            this.viewPager.setCurrentItem(TAB_FIRST, false);
            this.currentTab = TAB_FIRST;
            CommonUtils.reportStat(this, "1");
            EventBus.getDefault().post(new TabClickEvent());
            break;
        case R.id.top_tab_2:
            this.tabIcons.get(TAB_SECOND).setIconAlpha(1.0F);
            this.viewPager.setCurrentItem(TAB_SECOND, false);
            this.currentTab = TAB_SECOND;
            CommonUtils.reportStat(this, "2");
            break;
        case R.id.top_tab_3:
            this.tabIcons.get(TAB_THIRD).setIconAlpha(1.0F);
            this.viewPager.setCurrentItem(TAB_THIRD, false);
            this.currentTab = TAB_THIRD;
            CommonUtils.reportStat(this, "3");
            EventBus.getDefault().post(new TabClickEvent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.context = getApplicationContext();
        this.settings = Preferences.getInstance(this.context);
        this.initPager(savedInstanceState);
        this.pushAgent = PushAgent.getInstance(this.context);
        // Tag registration runs off the main thread. pushAgent must be assigned on the line above
        // first, because PushRegisterTask reads it.
        new Thread(this.pushRegisterTask).start();
        String tel = this.settings.getTel();
        if (!(TextUtils.isEmpty(tel))) {
            try {
                JSONObject json = new CommonParams(this.context).toJson();
                json.put("type", "1");
                json.put("phone", tel);
                // When the push registration id is not yet available, a token is built from the
                // device id, MAC address and phone number instead.
                String token = UmengRegistrar.getRegistrationId(this.context);
                if (TextUtils.isEmpty(token)) {
                    token = CommonUtils.getDeviceId(this.context) + CommonUtils.getMacAddress(this.context) + tel;
                }
                json.put("token", token);
                // The reply is delivered to onDataLoaded or onDataError with tag 900.
                postJson(ApiUrls.USER_INFO, json, 900, new UserInfoTypeToken(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit. The first stores the time and shows a toast;
            // the second clears the activity list and finishes. Presses at 0 and 1500 ms exit,
            // while a second press at 2500 ms only re-arms the timer.
            if (Math.abs(this.lastBackPressTime - System.currentTimeMillis()) < 2000) {
                NewsApplication.getInstance().clearActivities();
                if (!(isFinishing())) {
                    finish();
                }
            } else {
                this.lastBackPressTime = System.currentTimeMillis();
                ToastUtil.showToast(this, "再按一次退出软件");
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fragments currently attached are saved, since putFragment needs a fragment held by
        // the manager. initPager reads them back under the same class-name keys.
        if ((this.secondFragment != null) && (this.secondFragment.isAdded())) {
            getSupportFragmentManager().putFragment(outState, LifeFragment.class.getName(), this.secondFragment);
        }
        if ((this.firstFragment != null) && (this.firstFragment.isAdded())) {
            getSupportFragmentManager().putFragment(outState, BannerFragment.class.getName(), this.firstFragment);
        }
        if ((this.thirdFragment != null) && (this.thirdFragment.isAdded())) {
            getSupportFragmentManager().putFragment(outState, MineFragment.class.getName(), this.thirdFragment);
        }
    }

    @Override
    protected void onStart() {
        // Re-lights only the current tab each time the screen becomes visible.
        resetTabIcons();
        this.tabIcons.get(this.currentTab).setIconAlpha(1.0F);
        super.onStart();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int viewId = view.getId();
        // A touch on the already selected tab is consumed, so its click never fires and its full
        // alpha stays as it is.
        if (viewId == this.tabIconIds.get(this.currentTab)) {
            return true;
        }
        int currentIndex = this.tabIconIds.indexOf(viewId);
        if (currentIndex == -1) {
            return false;
        }
        // Pressing another tab lights it, and releasing dims it again. Returning false lets the
        // click still reach onClick, which then lights it for good.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.tabIcons.get(currentIndex).setIconAlpha(1.0F);
            break;
        case MotionEvent.ACTION_UP:
            this.tabIcons.get(currentIndex).setIconAlpha(0.0F);
        }
        return false;
    }

    /**
     * Holds this activity, so when run it can read pushAgent and settings.
     */
    private Runnable pushRegisterTask = new PushRegisterTask(this);
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;
}
