/*
 * Shows the merchants of one category, chosen by the "type" extra (1 to 5), with three drop-down
 * filters (subtype, district, sort), pull-to-refresh and paged loading. onCreate resolves type and
 * title, then initViews wires the views and ends in initData, which builds the MerchantRequest,
 * the adapter and the location. Filter picks go through updateFilter, which edits request and
 * calls refresh. loadMerchants serves page 1 from SerialCache and posts to the server with code
 * 201 for the first page or 202 for later pages. onDataLoaded dispatches on that code, plus 3 for
 * districts and 4 for subtypes; request, merchants, page and firstLoad are the state these methods
 * share.
 */
package com.jalnevan.laborunion.life;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.MerchantAdapter;
import com.jalnevan.laborunion.bean.CityBean;
import com.jalnevan.laborunion.bean.LocationBean;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.bean.MerchantRequest;
import com.jalnevan.laborunion.bean.SearchBean;
import com.jalnevan.laborunion.bean.TypeBean;
import com.jalnevan.laborunion.broadcast.BroadcastHelper;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.service.AddressService;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenu;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    PtrFrameLayout refreshLayout;
    TopView topView;
    private TextView titleView;
    private BaseAdapter adapter;
    LocationBean location;
    private ClassifyLocationReceiver locationListener;
    private Preferences prefs;

    private String title;
    /**
     * Category id, always 1 to 5 after onCreate; it prefixes infoType and the subtype cache key.
     */
    private int type;

    private DropDownMenu dropDownMenu;
    /**
     * One String[] per drop-down column, in the order subtype, district, sort; a list's index is
     * the column number that updateFilter and updateMenuItems use.
     */
    private List<String[]> menuItems;
    private View emptyView;
    private View errorView;

    // 最终分类
    String[] allTypeMenu = new String[]{"全部"};
    // 第二级
    String[] allCityMenu = new String[]{"全城"};
    /**
     * Position i is sent as orderType i + 1, so "最近距离" is "1", the initData default, and "最大折扣" is
     * "2".
     */
    String[] sortMenu = new String[]{"最近距离", "最大折扣"};

    /**
     * Column titles shown before any selection, one per column.
     */
    String[] defaultMenu = new String[]{"全部", "全城", "最近距离"};

    /**
     * Index 0 is always the "全城" placeholder with id "0", so a menu position equals the list
     * index, and position 0 means no district filter.
     */
    List<CityBean> cities = new ArrayList<>();
    /**
     * After setTypes, index 0 is the "全部" placeholder, so menu positions line up with this list.
     */
    List<TypeBean> types = new ArrayList<>();

    /**
     * 当前筛选条件
     */
    int infoTypeIndex;
    boolean infoTypeChanged;
    int districtIndex;
    boolean districtChanged;
    /**
     * Starts at 0, which matches the initial orderType "1".
     */
    int orderIndex;

    // 当前要加载的页码
    int page = 1;
    /**
     * Current filter state: built in initData, changed by updateFilter, and read by loadMerchants
     * and buildCacheKey.
     */
    private MerchantRequest request;
    /**
     * Backing list of MerchantAdapter; it is assigned once in initData and afterwards only changed
     * in place, so notifyDataSetChanged is enough for the adapter to see updates.
     */
    private List<MerchantBean> merchants;

    LoadListView listView;

    /**
     * 是否为首次加载
     */
    boolean firstLoad = true;

    /**
     * changedIndex names the column just picked (0 subtype, 1 district, 2 sort), and the other two
     * positions are ignored. Picking the position already active does nothing, so it starts no
     * extra refresh.
     */
    void updateFilter(int typePosition, int districtPosition, int orderPosition, int changedIndex) {
        if (changedIndex == 0 && infoTypeIndex != typePosition) {
            infoTypeIndex = typePosition;
            if (typePosition == 0) {
                // Position 0 sends just "type-", e.g. "3-" for type 3. Otherwise the subtype id is
                // appended: if types.get(2).getId() were "17", type 3 gives "3-17".
                request.setInfoType(String.format("%d-", type));
            } else {
                request.setInfoType(String.format("%d-%s", type, types.get(typePosition).getId()));
            }
            refresh();
        } else if (changedIndex == 1 && districtIndex != districtPosition) {
            districtIndex = districtPosition;
            if (districtPosition == 0) {
                // An empty district id sends no district restriction.
                request.setDistrictId("");
            } else {
                request.setDistrictId(cities.get(districtPosition).getId());
            }
            refresh();
        } else if (changedIndex == 2 && orderIndex != orderPosition) {
            orderIndex = orderPosition;
            // orderPosition 1 becomes orderType "2".
            request.setOrderType(String.valueOf(orderPosition + 1));
            refresh();
        }
    }

    /**
     * Must run after prefs is set in onCreate, because the initData call at the end reads it. The
     * task posted with a 500 ms delay runs after this method returns, so by then request, adapter
     * and menus already exist.
     */
    @SuppressLint("NewApi")
    private void initViews(Bundle savedInstanceState) {
        emptyView = findViewById(R.id.empty_layout);
        errorView = findViewById(R.id.error_layout);
        findViewById(R.id.retry_layout).setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        // 首部
        topView = (TopView) this.findViewById(R.id.top_view);
        topView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        // 列表
        listView = (LoadListView) this.findViewById(R.id.machant_list_container);
        listView.setNoMoreHint("更多商家敬请期待");
        listView.setLoadListener(new ClassifyRetryListener(this));
        listView.setTopPositionListener(new ClassifyLoadingListener(this));
        listView.setOnItemClickListener(this);
        // Lets the list offer load-more until a response shows a short page.
        listView.setHasMore(true);

        findViewById(R.id.menu_back_layout).setOnClickListener(this);
        findViewById(R.id.search_layout).setOnClickListener(this);
        refreshLayout = (PtrFrameLayout) this.findViewById(R.id.refresh_layout);
        MaterialHeader header = new MaterialHeader(this);
        header.setPadding(0, 15, 0, 15);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new ClassifyRefreshHandler(this));
        // Keeps the header visible while a refresh is in progress.
        refreshLayout.setKeepHeaderWhenRefresh(true);

        // 加载数据
        new Handler().postDelayed(new ClassifyRefreshTask(this), 500);
        // 菜单
        dropDownMenu = ((DropDownMenu) this.findViewById(R.id.dropDownMenu));
        // 设置菜单的个数，若你想设置为5，则改为5，以此类推
        dropDownMenu.setmMenuCount(3);
        // 设置列表的个数，若你想在列表显示6个item则改为6，以此类推
        dropDownMenu.setmShowCount(6);
        // 单选模式下的item是否显示对勾图标
        dropDownMenu.setShowCheck(true);
        dropDownMenu.setmMenuTitleTextSize(13);
        dropDownMenu.setmMenuTitleTextColor(Color.parseColor("#727272"));
        dropDownMenu.setmMenuListTextSize(15);
        dropDownMenu.setmMenuListTextColor(0xff000000);
        dropDownMenu.setmMenuBackColor(0xffffffff);
        dropDownMenu.setmMenuPressedBackColor(0xffffffff);
        dropDownMenu.setmMenuPressedTitleTextColor(getResources().getColor(R.color.red_dark));
        dropDownMenu.setmCheckIcon(R.drawable.ic_checked);
        dropDownMenu.setmUpArrow(R.drawable.arrow_up);
        dropDownMenu.setmDownArrow(R.drawable.arrow_down);
        dropDownMenu.setDefaultMenuTitle(defaultMenu);
        dropDownMenu.setShowDivider(true);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
        dropDownMenu.setmMenuListSelectorRes(R.color.white);
        dropDownMenu.setmArrowMarginTitle(20);

        // Menu selections reach updateFilter through this listener.
        dropDownMenu.setMenuSelectedListener(new ClassifyDropdownSelectListener(this));
        // 每一行的数据，这里假设一下个数固定的，但可以设置为不固定
        menuItems = new ArrayList<>();
        menuItems.add(allTypeMenu);
        menuItems.add(allCityMenu);
        menuItems.add(sortMenu);
        dropDownMenu.setmMenuItems(menuItems);
        // Seeds the district placeholder so index 0 exists before any town list arrives.
        cities.add(new CityBean("0", "全城"));

        dropDownMenu.setOnCloseListener(new ClassifyDropdownDismissListener(this));
        // 初始化
        initData();
    }

    /**
     * 设置商家列表.
     */
    private void setMerchants(ArrayList<MerchantBean> merchants) {
        // A null list clears the screen, and code 100 shows the empty view when online or the
        // error view when offline.
        if (merchants == null) {
            this.merchants.clear();
            adapter.notifyDataSetChanged();
            updateEmptyView(100);
        } else {
            // Replaces the contents only when ArrayList.equals finds a difference element by
            // element. A cached page equal to the fresh one then causes no redraw and no scroll to
            // the top.
            if (!merchants.equals(this.merchants)) {
                this.merchants.clear();
                this.merchants.addAll(merchants);
                adapter.notifyDataSetChanged();
                updateEmptyView(100);
                if (merchants.size() > 0) {
                    listView.smoothScrollToPosition(0);
                }
            }
        }
    }

    /**
     * 初始化数据.
     */
    private void initData() {
        // Districts and subtypes load first; each may fill its menu at once from cache, which is
        // why dropDownMenu must already be set up.
        loadCities();
        loadTypes();
        // Starts unfiltered: "1-" for type 1, the same form updateFilter uses for position 0.
        request = new MerchantRequest(String.format("%d-", this.type));
        // loadCities, just above, has already replaced an empty stored city id with "0".
        request.setCityId(Preferences.getInstance(this).getCityId());
        request.setIsPosInCity("N");
        request.setIsRecommend("N");
        request.setNumPerPage("10");
        request.setPageNum("1");
        request.setUnionId(Preferences.getInstance(this).getUnionId());
        request.setOrderType("1");
        request.setDistrictId("");
        request.setDistance("");
        merchants = new ArrayList<>();
        adapter = new MerchantAdapter(merchants, this);
        listView.setAdapter(adapter);
        // The location comes from the "locationv2" cache, or an empty LocationBean if none is
        // cached, so location is set after this method.
        Serializable loc = SerialCache.readObject(this, "locationv2");
        if (loc != null) {
            location = (LocationBean) loc;
            // The cast truncates, so any latitude between -1 and 1 counts as zero. That entry is
            // removed from the cache and its file deleted, but this screen still uses the loaded
            // object.
            if ((int) location.getLatitude() == 0) {
                SerialCache.removeObject(this, "locationv2");
                new java.io.File(com.jalnevan.laborunion.util.CommonUtils.getObjectDir(this), "locationv2").delete();
            }
        } else {
            location = new LocationBean();
        }
    }

    /**
     * Page 1 means refresh; a higher page means load-more. The list's loading and empty/error
     * states are reset first, so only this call's outcome shows.
     */
    void loadMerchants(int page) {
        listView.finishLoading();
        listView.setHasMore(true);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        this.page = page;
        // 结果代码
        int resultCode = (page <= 1) ? 201 : 202;
        // 如果，首次加载就加载缓存
        if (page == 1) {
            listView.refreshHelper();
            // The cache key includes every filter, so each combination keeps its own page-1
            // snapshot.
            if (SerialCache.hasObject(this, buildCacheKey())) {
                Serializable result = SerialCache.getObject(this, buildCacheKey());
                // 更新内容
                if (result != null) {
                    setMerchants((ArrayList<MerchantBean>) result);
                    // The cached list is shown in every case. The network is skipped only when
                    // firstLoad is set and the entry has not expired.
                    if (firstLoad && !SerialCache.isExpired(this, buildCacheKey())) {
                        refreshLayout.refreshComplete();
                        return;
                    }
                }
            } else {
                if (!NetworkUtil.getInstance().isConnected()) {
                    // No cache and no network: the list is cleared and the error view shows.
                    setMerchants(null);
                }
            }
        }
        if (!NetworkUtil.getInstance().isConnected()) {
            // Offline on page 1 needs no toast, since the cache or the error view is already on
            // screen; either way the refresh spinner is stopped.
            if (page != 1) {
                ToastUtil.showToast(getBaseContext(), R.string.err_network);
            }
            refreshLayout.refreshComplete();
        } else {
            // CommonParams supplies the shared base fields, and the filters are added on top.
            JSONObject json = new CommonParams(this).toJson();
            try {
                // 类型
                json.put("infoType", request.getInfoType());
                json.put("isRecommend", request.getIsRecommend());
                json.put("isPosInCity", request.getIsPosInCity());
                // 工会ID
                json.put("unionId", request.getUnionId());
                // 城镇ID
                json.put("cityId", request.getCityId());
                // 页码
                json.put("pageNum", String.valueOf(page));
                // 每页数量
                json.put("numPerPage", "10");
                // 排序
                json.put("orderType", request.getOrderType());
                // 区域ID
                json.put("districtId", request.getDistrictId());
                // 城市ID
                json.put("cityId", request.getCityId());
                // 范围
                json.put("distance", request.getDistance());
                // 坐标(经纬度)
                if (location != null) {
                    // Coordinates are sent as decimal strings built by concatenation.
                    json.put("longitude", location.getLongitude() + "");
                    json.put("latitude", location.getLatitude() + "");
                } else {
                    // Only reached when location is null, which initData prevents in the shown
                    // flow.
                    json.put("longitude", "0");
                    json.put("latitude", "0");
                    ToastUtil.showToast(this, "当前没有位置数据");
                }
                // The result code passed here is the one that onDataLoaded, onRequestError and
                // onEmptyData switch on.
                postJson(ApiUrls.MERCHANT_LIST,
                        json,
                        resultCode, new ClassifyMerchantTypeToken(this)
                );
            } catch (JSONException e) {
                // IGNORE
            }
        }
    }

    /**
     * Both failure callbacks end here, and the refresh spinner always stops.
     */
    private void handleError(int resultCode) {
        refreshLayout.refreshComplete();
        switch (resultCode) {
            case 201:
                // Code 101 is anything but 100, so with an empty list the error view with its
                // retry button shows.
                updateEmptyView(101);
                ToastUtil.showToast(getBaseContext(), "连接服务器失败");
                break;
            case 202:
                listView.finishLoading();
                ToastUtil.showToast(getBaseContext(), "连接服务器失败");
                // Rolls page back to the last page that loaded; e.g. failing on page 3 leaves page
                // 2.
                page--;
                break;
        }
    }

    /**
     * Resets firstLoad so a fresh page-1 cache can again skip the network, then drives the
     * pull-to-refresh header programmatically.
     */
    public void refresh() {
        firstLoad = true;
        refreshLayout.autoRefresh();
    }

    /**
     * The placeholder goes in front so that menu positions equal cities indices; e.g. 4 towns give
     * a 5-entry district column.
     */
    private void setCities(ArrayList<CityBean> towns) {
        cities.clear();
        cities.add(new CityBean("0", "全城"));
        cities.addAll(towns);
        String[] str = new String[cities.size()];
        int i = 0;
        for (CityBean item : cities) {
            str[i++] = item.getCityName();
        }
        dropDownMenu.updateMenuItems(1, str);
    }

    /**
     * Subtypes are cached per category. A cached empty list counts as missing, and an expired one
     * is shown anyway while the network fetch (code 4) replaces it.
     */
    final void loadTypes() {
        if (SerialCache.hasObject(this, "classify_cache_name" + type)) {
            Serializable result = SerialCache.getObject(this, "classify_cache_name" + type);
            if (result != null && ((ArrayList<TypeBean>) result).size() > 0) {
                setTypes((ArrayList<TypeBean>) result);
                if (!SerialCache.isExpired(this, "classify_cache_name" + type)) {
                    return;
                }
            }
        }
        // 网络可用时请求
        if (NetworkUtil.getInstance().isConnected()) {
            JSONObject json = new CommonParams(this).toJson();
            try {
                json.put("infoType", String.format("%d", type));
            } catch (JSONException e) {
                // IGNORE
            }
            postJson(ApiUrls.TYPE_LIST,
                    json,
                    4, new ClassifyTypeTypeToken(this)
            );
        }
    }

    private void setTypes(ArrayList<TypeBean> types) {
        this.types.clear();
        // 特殊处理值为0
        this.types.add(new TypeBean(String.format("%d", type), "全部"));
        this.types.addAll(types);
        String[] str = new String[this.types.size()];
        int i = 0;
        for (TypeBean item : this.types) {
            str[i++] = item.getName();
        }
        // Column 0 is the subtype column.
        dropDownMenu.updateMenuItems(0, str);
    }

    /**
     * 加载区域.
     */
    final void loadCities() {
        // Districts are keyed by the stored city id. An empty id is replaced by "0" and written
        // back, so the cache key and the later request agree. Cache and expiry handling match
        // loadTypes, with result code 3.
        String parentId = prefs.getCityId();
        if (TextUtils.isEmpty(parentId)) {
            parentId = "0";
            prefs.setCityId("0");
        }
        if (SerialCache.hasObject(this, "towns_cache_name" + parentId)) {
            Serializable result = SerialCache.getObject(this, "towns_cache_name" + parentId);
            if (result != null && ((ArrayList<CityBean>) result).size() > 0) {
                setCities((ArrayList<CityBean>) result);
                if (!SerialCache.isExpired(this, "towns_cache_name" + parentId)) {
                    return;
                }
            }
        }
        // 网络可用时请求
        if (NetworkUtil.getInstance().isConnected()) {
            JSONObject json = new CommonParams(this).toJson();
            try {
                json.put("parentId", parentId);
            } catch (JSONException e) {
                // IGNORE
            }
            postJson(ApiUrls.TOWN_LIST,
                    json,
                    3, new ClassifyCityTypeToken(this)
            );
        }
    }

    /**
     * e.g. infoType "1-", city "5", district "" and order "1" give "classify_cache_name_1-_5_1".
     * District and order are joined with no separator.
     */
    private String buildCacheKey() {
        return "classify_cache_name_" + request.getInfoType() + "_" + request.getCityId() + "_"
                + request.getDistrictId() + request.getOrderType();
    }

    /**
     * Only an empty list shows either panel. The empty view needs code 100 and a network
     * connection; every other case shows the error view.
     */
    public void updateEmptyView(int resultCode) {
        if (merchants.size() == 0) {
            if (resultCode == 100 && NetworkUtil.getInstance().isConnected()) {
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

        } else {
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoaded(int resultCode, Object data) {
        ArrayList<MerchantBean> merchants;
        switch (resultCode) {
            case 4:
                setTypes((ArrayList<TypeBean>) data);
                // Fresh subtypes fill the menu and overwrite the per-type cache.
                SerialCache.putObject(this, (ArrayList<TypeBean>) data, "classify_cache_name" + type);
                break;
            case 3:
                setCities((ArrayList<CityBean>) data);
                // The key uses the city id at response time, matching loadCities's key while the
                // city is unchanged.
                SerialCache.putObject(this, (ArrayList<CityBean>) data, "towns_cache_name" + prefs.getCityId());
                break;
            case 201:
                merchants = (ArrayList<MerchantBean>) data;
                if (merchants != null && merchants.size() > 0) {
                    setMerchants(merchants);
                    // 缓存本次
                    SerialCache.putObject(this, merchants, buildCacheKey());
                } else {
                    // An empty first page clears the list and drops that filter combination's
                    // cache, so a stale snapshot is not shown next time.
                    setMerchants(null);
                    SerialCache.removeObject(this, buildCacheKey());
                }
                // A page shorter than the 10 requested means there are no more pages; e.g. 7 items
                // turn load-more off.
                if (merchants == null || merchants.size() < Integer.parseInt("10")) {
                    listView.setHasMore(false);
                } else {
                    listView.setHasMore(true);
                }
                refreshLayout.refreshComplete();
                break;
            case 202:
                merchants = (ArrayList<MerchantBean>) data;
                // Load-more appends to the shared list rather than replacing it, which keeps the
                // earlier pages.
                this.merchants.addAll(merchants);
                adapter.notifyDataSetChanged();
                listView.finishLoading();
                if (merchants.size() < Integer.parseInt("10")) {
                    listView.setHasMore(false);
                } else {
                    listView.setHasMore(true);
                }
                break;
        }
    }

    @Override
    public void onRequestError(int resultCode) {
        handleError(resultCode);
    }

    @Override
    public void onEmptyData(int resultCode) {
        handleError(resultCode);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // retry_layout and back_layout both refresh; menu_back_layout closes the screen.
        switch (v.getId()) {
            case R.id.menu_back_layout:
                this.finish();
                break;
            case R.id.retry_layout:
            case R.id.back_layout:
                this.refresh();
                break;
            case R.id.top_view:
                // Tapping the top bar scrolls the list back to the top.
                listView.smoothScrollToPosition(0);
                break;
            case R.id.search_layout:
                intent = new Intent(this, SearchActivity.class);
                // Search opens with an empty keyword, limited to this category.
                intent.putExtra("search_key", new SearchBean("", String.valueOf(type)));
                startActivity(intent);
                overridePendingTransition(R.anim.inner_slide_in_right, R.anim.inner_slide_out_right);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        // Without extras there is no category, so the screen closes before any view is built.
        if (extra == null) {
            finish();
            return;
        }
        type = extra.getInt("type", 1);
        switch (type) {
            case 1:
                title = "美食";
                break;
            case 2:
                title = "本地购物";
                break;
            case 3:
                title = "周边游";
                break;
            case 4:
                title = "休闲娱乐";
                break;
            case 5:
                title = "生活服务";
                break;
            default:
                // 出错时的默认值
                title = "美食";
                // Unknown types fall back to category 1 so that the title, requests and cache keys
                // agree.
                type = 1;
                break;

        }
        setContentView(R.layout.activity_merchant_classify);
        // 偏好
        prefs = Preferences.getInstance(this);
        initViews(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 处理商家的ID
        if (position < merchants.size()) {
            Intent intent = new Intent(this, MerchantDetails.class);
            intent.putExtra("merchant_data",
                    (MerchantBean) listView.getAdapter().getItem(position)
            );
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        // Unregisters the receiver that onStart created, so each start/stop pair registers exactly
        // one receiver.
        BroadcastHelper.unregisterReceiver(this, locationListener);
        super.onStop();
    }

    @Override
    protected void onStart() {
        locationListener = new ClassifyLocationReceiver(this);
        // Listens for the "com.jalnevan.laborunion.location" broadcast while the screen is
        // visible.
        BroadcastHelper.registerReceiver(this, locationListener, "com.jalnevan.laborunion.location");
        long locationAge = SerialCache.getAge(this, "locationv2");
        // Starts AddressService when the cached location's age is zero or less, or above 600000 ms
        // (10 minutes); e.g. an age of 700000 triggers it.
        if (locationAge <= 0 || locationAge > (1000 * 60 * 10)) {
            Intent intent = new Intent(this, AddressService.class);
            startService(intent);
        }
        super.onStart();
    }
}
