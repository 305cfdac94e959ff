/*
 * Shows the user's prizes in a pull-to-refresh list, filtered by three drop-down menus. Every
 * fetch goes through loadPrizes, which posts one request tagged 107 for up to 1000 items. The
 * reply returns through onResponseData, or through onRequestTimeout and onEmptyResult on failure.
 * Menu picks, clicks on tvEmpty or btnLeft, the delayed first load and the pull gesture all start
 * autoRefresh, and its handler calls loadPrizes after a short delay. EventBus events call
 * loadPrizes directly. Results are copied into one shared list that the adapter reads.
 */
package com.jalnevan.laborunion.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.PrizeListAdapter;
import com.jalnevan.laborunion.bean.PrizeBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.ExchangeSuccessEvent;
import com.jalnevan.laborunion.event.PrizeDeletedEvent;
import com.jalnevan.laborunion.event.PrizeExchangedEvent;
import com.jalnevan.laborunion.event.RefreshEvent;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenu;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 奖品列表，可按类型、状态和期限筛选
 */

public class PrizeListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set to the host activity in onCreate, before onCreateView uses it to inflate the layout and
     * build views.
     */
    Context context;
    private LoadListView prizeListView;
    private View emptyView, errorView;
    TopView topView;
    private Preferences userCache;

    private PrizeListAdapter prizeAdapter;
    /**
     * This is the one list the adapter reads. It is only cleared and refilled, never replaced, so
     * notifyDataSetChanged sees every change.
     */
    private List<PrizeBean> prizes = new ArrayList<>();

    PtrFrameLayout refreshLayout;
    private DropDownMenu dropDownMenu;
    /**
     * Menu 0 is type, 1 is status and 2 is expiry. This order must match the menuId handling in
     * updateFilter and PrizeMenuSelectListener.
     */
    private List<String[]> menuItems;
    String[] typeItems = new String[]{"全部类型", "实物奖品", "虚拟奖品"};
    String[] statusItems = new String[]{"全部状态", "未领取", "已经兑换"};
    String[] expiryItems = new String[]{"全部期限", "近期过期"};
    /**
     * Each initial title equals that menu's item 0, matching the default filter index of 0.
     */
    String[] defaultMenuTitles = new String[]{"全部类型", "全部状态", "全部期限"};

    /**
     * Holds the selected item index per menu, sent as prizeType, prizeStatu and sortTime. All
     * start at 0, the first entry of each menu.
     */
    int prizeTypeIndex, prizeStatusIndex, sortTimeIndex;

    private void setupAdapter() {
        // The adapter receives the shared prizes list itself, so showPrizes only has to refill it
        // and notify.
        prizeAdapter = new PrizeListAdapter(context, prizes);
        prizeListView.setAdapter(prizeAdapter);
    }

    /**
     * Only the index for the menu that fired is compared, so reselecting the current item does
     * nothing. Example: menuId 1 with status 2 while prizeStatusIndex is 0 stores 2 and refreshes;
     * the same pick again is ignored.
     */
    void updateFilter(int type, int status, int sort, int menuId) {
        if (menuId == 0 && prizeTypeIndex != type) {
            prizeTypeIndex = type;
            refreshPrizes();
        } else if (menuId == 1 && prizeStatusIndex != status) {
            prizeStatusIndex = status;
            refreshPrizes();
        } else if (menuId == 2 && sortTimeIndex != sort) {
            sortTimeIndex = sort;
            refreshPrizes();
        }
    }

    private void initViews(View view) {
        prizeListView = (LoadListView) view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.tvEmpty);
        errorView = view.findViewById(R.id.tvError);
        view.findViewById(R.id.btnLeft).setOnClickListener(this);
        emptyView.setOnClickListener(this);
        topView = (TopView) view.findViewById(R.id.topView);
        topView.setOnClickListener(this);
        // Shows topView once the list leaves the top and hides it near the top.
        prizeListView.setTopPositionListener(new PrizeListVisibilityListener(this));
        prizeListView.setNoMoreHint("无更多奖品");
        // One request fetches up to 1000 prizes, so the list never asks for more pages.
        prizeListView.setHasMore(false);
        // refresh layout
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.refreshLayout);
        // header
        MaterialHeader header = new MaterialHeader(context);
        header.setPadding(0, 15, 0, 15);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // 下拉刷新
        refreshLayout.setPtrHandler(new PrizeListRefreshHandler(this));
        // Keeps the header visible until refreshComplete is called from the response, error or
        // offline paths.
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // 延迟加载数据
        new Handler().postDelayed(new PrizeListLoadTask(this), 500);
        // Drop Down menus
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        dropDownMenu.setmMenuCount(3);
        dropDownMenu.setmShowCount(6);
        dropDownMenu.setShowCheck(true);
        dropDownMenu.setmMenuTitleTextSize(13);
        dropDownMenu.setmMenuTitleTextColor(Color.parseColor("#727272"));
        dropDownMenu.setmMenuListTextSize(15);
        dropDownMenu.setmMenuListTextColor(Color.BLACK);
        dropDownMenu.setmMenuBackColor(Color.WHITE);
        dropDownMenu.setmMenuPressedBackColor(Color.WHITE);
        dropDownMenu.setmMenuPressedTitleTextColor(getResources().getColor(R.color.colorApp));
        dropDownMenu.setmCheckIcon(R.drawable.ic_check_black_24dp);
        dropDownMenu.setmUpArrow(R.drawable.arrow_up);
        dropDownMenu.setmDownArrow(R.drawable.arrow_down);
        dropDownMenu.setDefaultMenuTitle(defaultMenuTitles);
        dropDownMenu.setShowDivider(true);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.lightlightgray));
        dropDownMenu.setmMenuListSelectorRes(R.color.lightlightgray);
        dropDownMenu.setmArrowMarginTitle(20);
        dropDownMenu.setMenuSelectedListener(new PrizeMenuSelectListener(this));
        menuItems = new ArrayList<>();
        menuItems.add(typeItems);
        menuItems.add(statusItems);
        menuItems.add(expiryItems);
        dropDownMenu.setmMenuItems(menuItems);
    }

    /**
     * List.equals compares element by element, so an identical reply skips the refill and redraw.
     * A null list empties the display. Both paths pass 100, so an empty result shows the empty
     * view when connected and the error view when offline.
     */
    private void showPrizes(ArrayList<PrizeBean> list) {
        if (list != null) {
            if (!list.equals(prizes)) {
                prizes.clear();
                prizes.addAll(list);
                prizeAdapter.notifyDataSetChanged();
            }
            updateEmptyState(100);
        } else {
            prizes.clear();
            prizeAdapter.notifyDataSetChanged();
            updateEmptyState(100);
        }
    }

    /**
     * Timeouts and empty results are handled alike, and only tag 107 is handled. It ends the
     * refresh, shows a toast and passes 101, so an empty list shows the error view while existing
     * items stay visible.
     */
    private void handleRequestError(int requestType) {
        switch (requestType) {
            case 107:
                refreshLayout.refreshComplete();
                ToastUtil.showToast(context, "获取奖品失败");
                updateEmptyState(101);
                break;
        }
    }

    /**
     * Starts the refresh animation instead of loading directly. The refresh handler then performs
     * the load, and the header stays shown until the load is done.
     */
    public void refreshPrizes() {
        refreshLayout.autoRefresh();
    }

    /**
     * Both state views are hidden first and set again by whichever path finishes. Offline, the
     * list is cleared and the refresh is ended here with no request sent. Online, the filter
     * indices go out as strings with type 0, while the prize-use submit posts type 2 to the same
     * URL.
     */
    public void loadPrizes() {
        prizeListView.hideNoMoreFooter();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (!NetworkUtil.getInstance().isConnected()) {
            prizes.clear();
            prizeAdapter.notifyDataSetChanged();
            updateEmptyState(101);
            refreshLayout.refreshComplete();
        } else {
            JSONObject params = new CommonParams(context).toJson();
            // If any put throws, no request is posted.
            try {
                params.put("type", "0");
                params.put("prizeStatu", String.valueOf(prizeStatusIndex));
                params.put("prizeType", String.valueOf(prizeTypeIndex));
                params.put("sortTime", String.valueOf(sortTimeIndex));
                params.put("pageNum", "1");
                params.put("numPerPage", "1000");
                // Tag 107 routes the reply to onResponseData or to the error callbacks. The token
                // supplies the ArrayList<PrizeBean> payload type.
                postJson(ApiUrls.PRIZE_URL, params, 107, new PrizeListResponseType(this));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_prize_layout, null);
        // The isRegistered check prevents a second registration when the view is recreated for the
        // same fragment.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // initViews must run first, because setupAdapter uses the list view it finds.
        initViews(view);
        setupAdapter();
        return view;
    }

    @Override
    public void onResponseData(int requestType, Object object) {
        switch (requestType) {
            case 107:
                // The cast relies on the response token sent with tag 107.
                showPrizes((ArrayList<PrizeBean>) object);
                refreshLayout.refreshComplete();
                break;

        }
    }

    @Override
    public void onRequestTimeout(int requestType) {
        handleRequestError(requestType);
    }

    @Override
    public void onEmptyResult(int requestType) {
        handleRequestError(requestType);
    }

    /**
     * 100 marks a finished load and 101 a failure. Example: an empty list with state 100 and a
     * connection shows the empty view; an empty list with state 101 shows the error view; any
     * items hide both.
     */
    public void updateEmptyState(int state) {
        if (prizes.size() == 0) {
            if (state == 100 && NetworkUtil.getInstance().isConnected()) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which inflates with this context.
        context = getActivity();
        userCache = Preferences.getInstance(context);
    }

    @Override
    public void onClick(View v) {
        // tvEmpty and btnLeft both restart the refresh, and topView scrolls to the first row.
        switch (v.getId()) {
            case R.id.tvEmpty:
            case R.id.btnLeft:
                refreshLayout.autoRefresh();
                break;
            case R.id.topView:
                prizeListView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for every posted object. Only the four listed event
     * kinds reload, and they do so without the refresh animation.
     */
    public void onEventMainThread(Object msg) {
        if (msg instanceof RefreshEvent || msg instanceof PrizeExchangedEvent || msg instanceof PrizeDeletedEvent
                || msg instanceof ExchangeSuccessEvent) loadPrizes();
    }
}
