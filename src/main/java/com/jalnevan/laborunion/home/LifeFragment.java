/*
 * Drives a home-screen fragment that shows a banner carousel, a scrolling broadcast ticker, a
 * one-column city drop-down and a short list of recommended products, all placed as headers and
 * rows of one LoadListView. Cities, banners and products follow the same path: read a SerialCache
 * entry, show it, and post a network request only when the entry is missing or stale and the
 * device is online. Replies come back through onResponseData, or through handleRequestError on
 * timeout or empty result, keyed by request id 3 (cities), 4 (broadcasts), 301 (banners) and 201
 * (products). finishRefreshing ends the pull-to-refresh header once data arrives, and a Handler
 * re-posts message 1 every 5 seconds to advance the carousel. initViews must run before any
 * loader, because the loaders touch the views it creates.
 */
package com.jalnevan.laborunion.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.BannerAdapter;
import com.jalnevan.laborunion.adapter.ProductGridAdapter;
import com.jalnevan.laborunion.bean.BannerBean;
import com.jalnevan.laborunion.bean.BroadBean;
import com.jalnevan.laborunion.bean.CityBean;
import com.jalnevan.laborunion.bean.LocationBean;
import com.jalnevan.laborunion.bean.ViewSkipBean;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.broadcast.BroadcastHelper;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.PageJumper;
import com.jalnevan.laborunion.event.TabClickEvent;
import com.jalnevan.laborunion.mall.MallClassifyActivity;
import com.jalnevan.laborunion.service.AddressService;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.BroadTextView;
import com.jalnevan.laborunion.view.ItemClickListener;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenu;
import com.jalnevan.laborunion.view.img.BannerGallery;
import com.jalnevan.laborunion.view.ptr.FixRequestDisallowTouchEventPtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the two status views, the category link and the title bar,
 * and ItemClickListener for taps on broadcast ticker lines.
 */
public class LifeFragment extends BaseFragment implements View.OnClickListener, ItemClickListener {

    LocationBean location;

    /**
     * 轮播器的指示器(点)
     */
    private LinearLayout bannerIndicator;
    /**
     * One-element arrays: menuTitle is the drop-down's default title and menuItems its initial
     * single entry; initCityMenu overwrites index 0 of both with the stored city name.
     */
    final String[] menuItems = {"地区"};
    final String[] menuTitle = {"地区"};
    FixRequestDisallowTouchEventPtrFrameLayout refreshLayout;
    /**
     * 城市列表
     */
    private List<String[]> cityMenuItems;
    boolean bannerLoaded = false;
    boolean cityLoaded = false;
    /**
     * uptimeMillis stamp taken when a user-triggered refresh starts; finishRefreshing measures
     * elapsed time from it and resets it to 0.
     */
    long refreshStartTime = 0;
    /**
     * Minimum time the refresh header stays up; finishRefreshing waits out the remainder when a
     * reply comes sooner.
     */
    private long minRefreshDuration = 0;
    /**
     * While true, refresh(true) skips the timed branch and calls loadProducts directly;
     * finishRefreshing clears it.
     */
    boolean refreshInProgress = false;
    /**
     * 广播
     */
    private ArrayList<BroadBean> broadList;
    Context context;
    private Handler bannerHandler;
    /**
     * Index of the dot drawn highlighted when setupBanners rebuilds the indicator; reset to 0 on
     * every rebuild.
     */
    public int bannerPosition = 0;

    /*
     * UI element references
     */
    private LoadListView listView;
    Preferences prefs;
    private ProductGridAdapter productAdapter;
    private ArrayList<ProductBean> products;
    TextView bannerTitle;
    private View titleBar;
    private View errorView, errorHeaderView, loadingView, loadingHeaderView;
    BannerGallery bannerGallery;
    private LinearLayout indicatorContainer;
    DropDownMenu dropDownMenu;
    int menuIndex;
    /**
     * 滚动的轮播广播显示器
     */
    BroadTextView broadTextView;
    /**
     * 滚动的轮播广播父布局
     */
    private View broadContainer;
    private OnFragmentInteractionListener listener;
    LifeModuleGrid lifeModuleGrid;

    /**
     * 要显示的轮播
     */
    List<BannerBean> displayBanners;
    /**
     * Dot index last highlighted by onBannerSelected, so the next selection can switch that dot
     * back to the default image.
     */
    private int currentBannerIndex = 0;
    /**
     * 轮播器的布局
     */
    public RelativeLayout bannerLayout;
    private LocationReceiver locationReceiver;
    /**
     * Carousel data after setBanners has removed null entries and entries without a picture;
     * displayBanners refers to the same list object.
     */
    List<BannerBean> banners;
    List<CityBean> cityList;

    /**
     * Shows cached cities first and returns without a request when the cache file is still fresh.
     * Otherwise, if online, it asks for the top-level city list (parentId 0) as request 3; a stale
     * cached list stays on screen until the reply replaces it.
     */
    final void loadCityList() {
        if (SerialCache.isCached(context, "LifeFragment_cache_city_name")) {
            Serializable obj = SerialCache.readObject(context, "LifeFragment_cache_city_name");
            if (obj != null) {
                setCityList((ArrayList<CityBean>) obj);
                if (!SerialCache.isFileExpired(context, "LifeFragment_cache_city_name")) {
                    return;
                }
            }
        }
        if (NetworkUtil.getInstance().isConnected()) {
            CommonParams param = new CommonParams(context);
            JSONObject json = param.toJson();
            try {
                json.put("parentId", "0");
            } catch (JSONException e) {
                /* no-op */
            }
            postJson(
                    ApiUrls.CITY_LIST_URL,
                    json,
                    3,
                    new CityListType(this));
        }
    }

    /**
     * Posts the broadcast request as id 4 with only the common parameters; nothing is read from
     * cache here, because the cached ticker is only used by handleRequestError when this request
     * fails.
     */
    private void loadBroadcasts() {
        JSONObject json = new CommonParams(context).toJson();
        postJson(ApiUrls.BROAD_LIST_URL, json, 4, new BroadListType(this));
    }

    /**
     * Rebuilds the carousel adapter and one indicator dot per banner, with the first dot
     * highlighted. It then restarts the auto-advance timer through onPrepare and rebinds the
     * selection and click listeners.
     */
    private void setupBanners() {
        if (banners == null || banners.size() == 0) {
            setBanners(null);
        }
        bannerGallery.setAdapter(new BannerAdapter(banners == null ? null : banners, context));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixel values: 10 on the left and right and 3 on the top and bottom of
        // each dot.
        params.setMargins(10, 3, 10, 3);
        // Old dots are removed first so that a rebuild does not append a second set.
        indicatorContainer.removeAllViews();
        bannerPosition = 0;
        // Example: three banners give three dots, with index 0 white and indices 1 and 2 in the
        // default image.
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(context);
            if (i == bannerPosition) {
                imageView.setBackgroundResource(R.drawable.banner_dot_white_22);
            } else {
                imageView.setBackgroundResource(R.drawable.banner_dot_default);
            }

            indicatorContainer.addView(imageView, params);
        }
        onPrepare();
        bannerGallery.setOnItemSelectedListener(new BannerSelectedListener(this));
        bannerGallery.setOnItemClickListener(new LifeBannerClickListener(this));
    }

    /**
     * Queues message 1 on the banner handler 5000 ms ahead. It does nothing when no handler exists
     * yet or one is already queued, so repeated calls never stack timers.
     */
    final void scheduleBannerSwitch() {
        if (bannerHandler == null || bannerHandler.hasMessages(1)) {
            return;
        }
        Message msg = bannerHandler.obtainMessage();
        msg.what = 1;
        bannerHandler.sendMessageDelayed(msg, 5000);
    }

    /**
     * Loads the recommended products. It fetches broadcasts if none are held, defaults the city id
     * to 1, reloads banners, then shows any cached products for the city and returns early when
     * that cache is fresh. Otherwise, when online it posts request 201 (page 1, 4 per page, sort
     * 0, recommended only); when offline it only ends the refresh.
     */
    final void loadProducts() {
        if (broadList == null || broadList.size() == 0) {
            loadBroadcasts();
        }
        if (TextUtils.isEmpty(prefs.getCityId())) {
            prefs.setCityId("1");
        }
        loadBanners();
        // Both status views are hidden before loading; updateEmptyView shows the right one again
        // once the result is known.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingHeaderView.getVisibility() == View.VISIBLE) {
            loadingHeaderView.setVisibility(View.GONE);
        }
        if (SerialCache.hasObject(context, getCacheKey())) {
            Serializable obj = SerialCache.getObject(context, getCacheKey());
            if (obj != null) {
                showProducts(obj);
                SerialCache.isExpired(context, getCacheKey());
                if (!SerialCache.isExpired(context, getCacheKey())) {
                    finishRefreshing();
                    return;
                }
            }
        } else if (!NetworkUtil.getInstance().isConnected()) {
            showProducts(null);
        }
        if (!NetworkUtil.getInstance().isConnected()) {
            finishRefreshing();
        } else {
            JSONObject json = new CommonParams(context).toJson();
            try {
                json.put("pageNum", "1");
                json.put("numPerPage", "4");
                json.put("productSort", "0");
                json.put("isRecommend", "Y");
                postJson(
                        ApiUrls.PRODUCT_LIST_URL,
                        json,
                        201,
                        new ProductListType(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void onTitleClick() {
        // Title bar clicks have no action.
    }

    private void openMallClassify() {
        Intent intent = new Intent(context, MallClassifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Inflates the list header (module grid, banner, broadcast ticker) and the two status headers,
     * adds them to the LoadListView, builds the city menu and the pull-to-refresh header, and
     * restores the cached location. The first load is not run inline; RefreshRunnable posts it 500
     * ms later.
     */
    @SuppressLint("UseSparseArrays")
    private void initViews(View view) {
        View header = View.inflate(context, R.layout.layout_life_module, null);
        LinearLayout leftPane = (LinearLayout) header.findViewById(R.id.life_modules_left_pane);
        LinearLayout rightPane = (LinearLayout) header.findViewById(R.id.life_module_right_pane);
        lifeModuleGrid = new LifeModuleGrid(context, leftPane, rightPane);

        errorHeaderView = View.inflate(context, R.layout.layout_badge, null);
        errorView = View.inflate(context, R.layout.error, null);
        // loadingView is taken from the badge layout and loadingHeaderView is the error layout's
        // error icon; a tap on either one retries through refresh(true).
        loadingView = errorHeaderView.findViewById(R.id.loading_view);
        loadingHeaderView = errorView.findViewById(R.id.loading_error_icon);
        titleBar = view.findViewById(R.id.ptr_title_bar);
        titleBar.setOnClickListener(this);
        loadingHeaderView.setOnClickListener(this);
        loadingView.setOnClickListener(this);

        //--------------------------------------BANNER-------------------------------------
        bannerGallery = (BannerGallery) header.findViewById(R.id.banner_gallery);
        bannerLayout = (RelativeLayout) header.findViewById(R.id.banner_pane);
        bannerIndicator = (LinearLayout) header.findViewById(R.id.banner_indicator);
        // indicatorContainer and bannerIndicator refer to the same layout.
        indicatorContainer = bannerIndicator;
        bannerTitle = (TextView) header.findViewById(R.id.banner_title);
        broadTextView = (BroadTextView) header.findViewById(R.id.broad_text_view);
        broadTextView.setOnTextClickListener(this);
        broadTextView.start();
        broadContainer = header.findViewById(R.id.broad_text_view_container);
        // The ticker stays hidden until showBroadcasts receives a non-empty list.
        broadContainer.setVisibility(View.GONE);
        // Runs only after bannerGallery, bannerIndicator and indicatorContainer have been found
        // above, because setupBanners and setBanners use them.
        setupBanners();
        listView = (LoadListView) view.findViewById(R.id.life_content_list);
        listView.setHasMore(false);
        listView.setShowNoMore(false);
        listView.setNoMoreHint("");
        listView.addHeaderView(header);
        // Header order in the list: module and banner header first, then the loading view, then
        // the error view, then the product rows.
        listView.addHeaderView(errorHeaderView);
        listView.addHeaderView(errorView);
        products = new ArrayList<>();
        productAdapter = new ProductGridAdapter(products, context);
        listView.setAdapter(productAdapter);
        // The first load runs 500 ms later on this thread's looper; refresh(false) goes straight
        // to loadProducts.
        new Handler().postDelayed(new RefreshRunnable(this), 500);
        listView.finishLoading();
        listView.setShouldOnlyAnimateNewItems(true);

        header.findViewById(R.id.all_mall_classify_more).setOnClickListener(this);
        initCityMenu(view);
        Serializable obj = SerialCache.readObject(context, "locationv2");
        if (obj != null) {
            location = (LocationBean) obj;
            // A cached location whose latitude truncates to 0 counts as invalid. Both its cache
            // entry and its file in the object directory are deleted, but the loaded object stays
            // assigned to location.
            if ((int) location.getLatitude() == 0) {
                SerialCache.removeObject(context, "locationv2");
                new java.io.File(CommonUtils.getObjectDir(context), "locationv2").delete();
            }
        } else {
            location = new LocationBean();
        }

        refreshLayout = (FixRequestDisallowTouchEventPtrFrameLayout) view.findViewById(R.id.refresh_layout);
        // header
        MaterialHeader refreshHeader = new MaterialHeader(context);
        refreshHeader.setPadding(0, 15, 0, 15);

        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Picks the menu title from the saved life-city name and falls back to the saved location
     * city. It then configures the drop-down and starts loading the full city list.
     */
    private void initCityMenu(View view) {
        cityList = new ArrayList<CityBean>();
        String city = prefs.getLifeCityName();
        if (TextUtils.isEmpty(city)) {
            city = prefs.getCity();
        }
        // When no city is known, a fixed placeholder title is used and city id 1 is stored.
        if (TextUtils.isEmpty(city)) {
            prefs.setLifeCityName("城市");
            prefs.setCityId("1");
            menuTitle[0] = "城市";
        } else {
            prefs.setLifeCityName(city);
            // Drops a trailing 市 from names longer than two characters, so a three-character name
            // becomes two. A two-character name keeps the character. The full name was already
            // saved to prefs just above.
            if (city.endsWith("市") && city.length() > 2) {
                city = city.substring(0, city.length() - 1);
            }
            menuTitle[0] = city;
            String cityId = prefs.getCityId();
            if (TextUtils.isEmpty(cityId)) {
                cityId = "1";
                prefs.setCityId(cityId);
            }
            menuItems[0] = city;
            // Seeds cityList with the current city so the menu has one entry before the network
            // list arrives.
            cityList.add(new CityBean(cityId, city));
        }
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.home_tab_drop_down_pane);
        dropDownMenu.setmMenuCount(1);
        dropDownMenu.setLeft(true);
        dropDownMenu.setmShowCount(6);
        dropDownMenu.setShowCheck(true);
        dropDownMenu.setmMenuTitleTextSize(18);
        dropDownMenu.setmMenuTitleTextColor(Color.WHITE);
        dropDownMenu.setmMenuListTextSize(15);
        dropDownMenu.setmMenuListTextColor(Color.BLACK);
        dropDownMenu.setmMenuBackColor(8947848);
        dropDownMenu.setmMenuPressedBackColor(8947848);
        dropDownMenu.setmMenuPressedTitleTextColor(Color.WHITE);
        dropDownMenu.setmCheckIcon(R.drawable.ic_checkbox_pressed);
        dropDownMenu.setmUpArrow(R.drawable.up_arrow);
        dropDownMenu.setmDownArrow(R.drawable.down_arrow);
        dropDownMenu.setDefaultMenuTitle(menuTitle);
        dropDownMenu.setShowDivider(false);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.traffic_line_2));
        dropDownMenu.setmMenuListSelectorRes(R.color.traffic_line_2);
        dropDownMenu.setmArrowMarginTitle(20);
        dropDownMenu.setMenuSelectedListener(new CitySelectListener(this));

        cityMenuItems = new ArrayList<String[]>();
        // cityMenuItems holds one String[] per menu column; setCityList replaces that single
        // entry.
        cityMenuItems.add(menuItems);
        dropDownMenu.setmMenuItems(cityMenuItems);
        dropDownMenu.setOnCloseListener(new MenuCloseListener(this));

        //加载城市列表
        loadCityList();
    }

    /**
     * A null or empty list hides the ticker and stops its scrolling without changing broadList.
     * Otherwise broadList is replaced, so onItemClick positions line up with the titles passed to
     * the ticker.
     */
    private void showBroadcasts(ArrayList<BroadBean> broads) {
        if (broads == null || broads.size() == 0) {
            broadContainer.setVisibility(View.GONE);
            broadTextView.stop();
            return;
        }
        broadList = broads;
        ArrayList<String> title = new ArrayList<>();
        for (BroadBean bean : broads) {
            title.add(bean.getTitle());
        }
        broadTextView.setTextList(title);
        broadContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shared path for timeouts and empty results. Banners fall back to the placeholder. A city
     * failure shows a toast only when no cached list exists. A broadcast failure shows the cached
     * ticker again. Any other id, including products, marks the list as failed with state 101.
     * Every branch then ends the refresh.
     */
    private void handleRequestError(int reqId) {
        switch (reqId) {
            case 301:
                setBanners(null);
                break;
            case 3:
                if (!SerialCache.isCached(context, "LifeFragment_cache_city_name")) {
                    ToastUtil.showToast(context, "获取城市列表失败了");
                }
                break;
            case 4:
                Serializable obj = SerialCache.getObject(this.context, "LifeFragment_chache_broad_name");
                if (obj != null) {
                    showBroadcasts((ArrayList<BroadBean>) obj);
                }
                break;
            default:
                updateEmptyView(101);
        }
        finishRefreshing();
    }

    /**
     * Creates the banner handler on first use; otherwise it drops that handler's pending messages
     * and callbacks. It then schedules the next switch, so each banner rebuild restarts the
     * 5-second countdown.
     */
    @Override
    public void onPrepare() {
        if (bannerHandler == null) {
            bannerHandler = new LifeBannerHandler(this);
        } else {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        scheduleBannerSwitch();
    }

    /**
     * Acts only while the layout is refreshing. If the time elapsed since refreshStartTime is
     * above minRefreshDuration and below 1,000,000 ms, the header is hidden after 200 ms and
     * refreshInProgress is cleared; otherwise a reset task runs after the remaining minimum plus
     * 50 ms. Example: a start at uptime 10000 and a finish at 10400 give 400 ms. When
     * refreshStartTime is still 0, the elapsed time equals the uptime itself, so past 1,000,000 ms
     * of uptime the second branch is taken.
     */
    public void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            long delay = SystemClock.uptimeMillis() - refreshStartTime;
            if (delay > minRefreshDuration && delay < 1000000) {
                new Handler().postDelayed(new HideLoadingTask(this), 200);
                refreshInProgress = false;
            } else {
                new Handler().postDelayed(new HideLoadingResetTask(this), minRefreshDuration - delay + 50);
            }
            // Resetting to 0 marks that no timed refresh is running.
            refreshStartTime = 0;
        }
    }

    /**
     * Shows cached banners for the current city id and stops if that cache is fresh. Otherwise it
     * makes the banner pane visible and, when online, posts request 301 with banner type 2, the
     * union id and the city id (defaulting to 1).
     */
    public void loadBanners() {
        if (SerialCache.hasObject(context,
                "LifeFragment_cache_banner_name" + prefs.getCityId())) {
            Serializable object = SerialCache.getObject(context,
                    "LifeFragment_cache_banner_name" + prefs.getCityId());
            if (object != null) {
                setBanners((ArrayList<BannerBean>) object);
                if (!SerialCache.isExpired(context,
                        "LifeFragment_cache_banner_name" + prefs.getCityId())) {
                    return;
                }
            }
        }
        if (bannerLayout.getVisibility() != View.VISIBLE) {
            bannerLayout.setVisibility(View.VISIBLE);
        }
        if (!NetworkUtil.getInstance().isConnected()) {
            return;
        }
        String cityId = prefs.getCityId();
        if (TextUtils.isEmpty(cityId)) {
            cityId = "1";
        }
        try {
            JSONObject json = new CommonParams(context).toJson();
            json.put("bannerType", "2");
            json.put("unionId", prefs.getUnionId());
            json.put("cityId", cityId);
            postJson(
                    ApiUrls.BANNER_LIST_URL,
                    json,
                    301,
                    new BannerListType(this));
        } catch (Exception e1) {
            return;
        }
    }

    /**
     * Runs loadProducts again, which also reloads banners and, when none are held, broadcasts.
     */
    void reloadLocation() {
        loadProducts();
    }

    /**
     * Product cache key per city; for example, city id 12 gives LifeFragment_cache_name_12, so
     * switching cities reads a different entry.
     */
    public String getCacheKey() {
        return "LifeFragment_cache_name_" + prefs.getCityId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.life_fragment, container, false);
        initViews(v);
        return v;
    }

    /**
     * Dispatches successful replies by request id and writes them to SerialCache. Cities are
     * always saved. Broadcasts, banners and products are stored only when non-empty, and an empty
     * reply removes the old entry.
     */
    @Override
    public void onResponseData(int reqId, Object result) {
        switch (reqId) {
            case 3:
                cityLoaded = true;
                setCityList((ArrayList<CityBean>) result);
                SerialCache.saveObject(context, (ArrayList<CityBean>) result, "LifeFragment_cache_city_name");
                break;
            case 4:
                showBroadcasts((ArrayList<BroadBean>) result);
                if (result != null && ((ArrayList<BroadBean>) result).size() > 0) {
                    SerialCache.putObject(this.context, (ArrayList<BroadBean>) result, "LifeFragment_chache_broad_name");
                } else {
                    SerialCache.removeObject(this.context, "LifeFragment_chache_broad_name");
                }
                break;
            case 301:
                bannerLoaded = true;
                ArrayList<BannerBean> banners = (ArrayList) result;
                setBanners(banners);
                // This null check sees the reply itself, not the placeholder list that setBanners
                // builds for null.
                if (banners == null || banners.size() <= 0) {
                    SerialCache.removeObject(this.context, "LifeFragment_cache_banner_name" + prefs.getCityId());
                } else {
                    SerialCache.putObject(this.context, banners, "LifeFragment_cache_banner_name" + prefs.getCityId());
                }
                finishRefreshing();
                break;
            case 201:
                ArrayList<ProductBean> products = (ArrayList<ProductBean>) result;
                if (products.size() > 0) {
                    SerialCache.putObject(this.context, products, getCacheKey());
                } else {
                    SerialCache.removeObject(this.context, getCacheKey());
                }
                showProducts(products);
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                                                 " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * position indexes broadList, which showBroadcasts filled in the same order as the ticker
     * titles; the bound check ignores taps past its end. The tapped item's url, content and title
     * are handed to PageJumper.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position < broadList.size()) {
            String url = broadList.get(position).getUrl();
            String content = broadList.get(position).getContent();
            PageJumper.getInstance().skip(ViewSkipBean.newInstance(url, content, broadList.get(position).getTitle()), context);
        }
    }

    /**
     * Replaces the product list contents. Null means nothing to show: the list empties and the
     * status reflects connectivity, 101 offline and 100 online. A non-null value must be a List of
     * ProductBean. It is shown, state 100 hides both status views when the list has items, and the
     * refresh ends.
     */
    public void showProducts(Object result) {
        products.clear();
        if (result == null) {
            productAdapter.notifyDataSetChanged();
            if (!NetworkUtil.getInstance().isConnected()) {
                updateEmptyView(101);
            } else {
                updateEmptyView(100);
            }
        } else {
            List<ProductBean> ps = (List<ProductBean>) result;
            products.addAll(ps);
            productAdapter.notifyDataSetChanged();
            updateEmptyView(100);
            finishRefreshing();
        }
    }

    /**
     * Null becomes a one-item list holding an empty BannerBean. Null entries and entries without a
     * picture are then removed in place, so the list passed in is itself modified. When fewer than
     * two banners remain, flinging is disabled and the dots are hidden; the carousel is rebuilt
     * afterwards.
     */
    public void setBanners(ArrayList<BannerBean> banners) {
        if (banners == null) {
            banners = new ArrayList<BannerBean>();
            banners.add(new BannerBean());
        }
        this.banners = banners;
        // displayBanners shares the same list object, so the removals below apply to it too.
        this.displayBanners = this.banners;

        for (Iterator<BannerBean> iterator = this.banners.iterator(); iterator.hasNext(); ) {
            BannerBean banner = iterator.next();
            if (banner == null || TextUtils.isEmpty(banner.getPic())) {
                iterator.remove();
            }
        }
        if (this.banners.size() < 2) {
            bannerGallery.setFlingEnabled(false);
            bannerIndicator.setVisibility(View.GONE);
        } else {
            bannerGallery.setFlingEnabled(true);
            bannerIndicator.setVisibility(View.VISIBLE);
        }
        setupBanners();
    }

    @Override
    public void onRequestTimeout(int reqId) {
        handleRequestError(reqId);
    }

    /**
     * Ignores null or empty lists, so the current menu stays. Otherwise it copies the cities and
     * builds the menu texts in order. The first city from index 1 on whose name contains the saved
     * life-city name moves to the top by swapping with entry 0 in both the texts and cityList.
     * Example: texts [A, B, Cx] with saved name C become [Cx, B, A].
     */
    public void setCityList(ArrayList<CityBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        cityList.clear();
        cityList.addAll(list);
        String[] menuTexts = new String[list.size()];
        int index = 0;
        for (CityBean bean : list) {
            bean.getId();
            String name = bean.getCityName();
            menuTexts[index++] = name;
        }
        cityMenuItems.clear();
        cityMenuItems.add(menuTexts);
        String locationCity = prefs.getLifeCityName();
        if (!locationCity.isEmpty()) {
            // Starts at 1 because a match at index 0 is already on top.
            for (int i = 1; i < list.size(); i++) {
                if (menuTexts[i].contains(locationCity)) {
                    String tempString = menuTexts[i];
                    CityBean tempBean = cityList.get(i);
                    menuTexts[i] = menuTexts[0];
                    cityList.set(i, cityList.get(0));
                    menuTexts[0] = tempString;
                    cityList.set(0, tempBean);
                    break;
                }
            }
        }
        cityMenuItems.remove("");
        // Pushes the reordered texts into the menu's first column.
        dropDownMenu.updateMenuItems(0, menuTexts);
    }

    @Override
    public void onEmptyResult(int reqId) {
        handleRequestError(reqId);
    }

    /**
     * Moves the white dot from the previous index to the new one and shows that banner's title. It
     * returns early when either dot is missing, for example after a rebuild with fewer banners.
     */
    public void onBannerSelected(int position) {
        View previousPoint = indicatorContainer.getChildAt(currentBannerIndex);
        View currentPoint = indicatorContainer.getChildAt(position);
        if (previousPoint == null || currentPoint == null) {
            return;
        }
        ImageView previousView = (ImageView) previousPoint;
        ImageView currentView = (ImageView) currentPoint;
        previousView.setBackgroundResource(R.drawable.banner_dot_default);
        currentView.setBackgroundResource(R.drawable.banner_dot_white_22);
        currentBannerIndex = position;
        if (displayBanners != null && displayBanners.get(position) != null
                && !TextUtils.isEmpty(displayBanners.get(position).getTitle())) {
            String titleName = displayBanners.get(position).getTitle();
            // A title longer than 12 characters is cut to its first 12 plus "..."; for example, a
            // 15-character title shows 12 characters and the ellipsis.
            if (titleName.length() > 12) {
                titleName = titleName.substring(0, 12) + "...";
            }

            bannerTitle.setText(titleName);
        } else {
            bannerTitle.setText("");
        }
    }

    /**
     * Registers with EventBus only once, so onEventMainThread receives tab clicks. It also stores
     * the context and the Preferences instance that the view setup uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        prefs = Preferences.getInstance(context);
    }

    /**
     * Hides both status views first. For a real refresh that is not already in progress, it stamps
     * the start time. Online it loads normally. Offline it shows a toast, ends the pull header,
     * shows cached or empty products, forces state 101 and shows cached banners. Every other call
     * goes straight to loadProducts.
     */
    public void refresh(final boolean realRefresh) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingHeaderView.getVisibility() == View.VISIBLE) {
            loadingHeaderView.setVisibility(View.GONE);
        }
        if (realRefresh && !this.refreshInProgress) {
            this.refreshStartTime = SystemClock.uptimeMillis();
            if (!NetworkUtil.getInstance().isConnected()) {
                ToastUtil.showToast(context, R.string.network_unavailable);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                if (SerialCache.hasObject(this.context, getCacheKey())) {
                    Serializable obj = SerialCache.getObject(this.context, getCacheKey());
                    if (obj != null) {
                        showProducts(obj);
                    }
                } else {
                    showProducts(null);
                }
                updateEmptyView(101);
                loadBanners();
            } else {
                loadProducts();
            }
        } else {
            loadProducts();
        }
    }

    /**
     * With no products, state 100 while online shows the loading view and hides the error icon,
     * and any other state or no network shows the error icon instead. When products exist, both
     * views are hidden.
     */
    public void updateEmptyView(int requestState) {
        if (productAdapter.getProductCount() == 0) {
            if (requestState == 100 && NetworkUtil.getInstance().isConnected()) {
                loadingView.setVisibility(View.VISIBLE);
                loadingHeaderView.setVisibility(View.GONE);
            } else {
                loadingHeaderView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
            return;
        }
        loadingView.setVisibility(View.GONE);
        loadingHeaderView.setVisibility(View.GONE);
    }

    /**
     * Registers the location receiver, then starts AddressService when the cached location age is
     * 0 or less, or above 600000 ms (ten minutes). For example, an age of 700000 ms starts the
     * service.
     */
    @Override
    public void onStart() {
        context = getContext();
        locationReceiver = new LocationReceiver(this);
        // The receiver is registered here and unregistered in onStop.
        BroadcastHelper.registerReceiver(context, locationReceiver, "com.jalnevan.laborunion.location");
        long locationAge = SerialCache.getAge(context, "locationv2");
        if (locationAge <= 0 || (600000 < locationAge)) {
            //start a location service;
            Intent locationIntent = new Intent(context, AddressService.class);
            context.startService(locationIntent);
        }
        // Restarts the ticker that onStop stopped.
        broadTextView.start();
        super.onStart();
    }

    @Override
    public void onStop() {
        BroadcastHelper.unregisterReceiver(context, locationReceiver);
        broadTextView.stop();
        super.onStop();
    }

    /**
     * Removes pending banner-switch messages so none fire after destruction; it also calls
     * SerialCache.clearAll and drops the module grid.
     */
    @Override
    public void onDestroy() {
        SerialCache.clearAll();
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        lifeModuleGrid = null;
        super.onDestroy();
    }

    /**
     * The loading view and the error icon both trigger refresh(true). The category link records a
     * stat event before it opens MallClassifyActivity. Title bar clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_mall_classify_more:
                CommonUtils.reportStat(context, "2.1.2");
                openMallClassify();
                break;
            case R.id.loading_view:
            case R.id.loading_error_icon:
                refresh(true);
                break;
            case R.id.ptr_title_bar:
                onTitleClick();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread; for each TabClickEvent, when the menu exists,
     * CloseMenuRunnable closes it 500 ms later.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof TabClickEvent && dropDownMenu != null) {
            new Handler().postDelayed(new CloseMenuRunnable(this), 500);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
