/*
 * Shows the user's coupons in a pull-to-refresh list that three drop-down menus filter by type,
 * status and sort. onCreate takes the context, and onCreateView builds the views and the adapter.
 * A delayed task then starts the first load. loadCoupons sends one request with id 107, and its
 * answer or failure updates the shared coupons list, stops the header and chooses between the
 * empty and error views. Refresh and delete events on the EventBus reload the list directly.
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
import com.jalnevan.laborunion.adapter.CouponAdapter;
import com.jalnevan.laborunion.bean.CouponBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.CouponDeletedEvent;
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

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠劵
 */
public class CouponFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from getContext in onCreate and read by the inflater, adapter, header and toasts, so
     * it is null until onCreate runs.
     */
    Context context;

    private List<String[]> filterItems;

    /**
     * Entries of menus 0, 1 and 2; a picked position is stored as the matching filter value, so
     * index 2 here sends couponType 2.
     */
    String[] typeItems = {"全部类型", "优惠劵", "打折劵"};
    String[] statusItems = {"全部状态", "未使用", "已经使用", "已经过期"};
    String[] sortItems = {"到期时间", "近期到期"};
    /**
     * Starting titles; each equals entry 0 of its list, matching the filter fields that start at
     * 0.
     */
    String[] defaultTitles = {"全部类型", "全部状态", "到期时间"};

    /**
     * Current filter values, all 0 at first; only updateFilter changes them, and loadCoupons sends
     * them as strings.
     */
    int couponType;
    int couponStatus;
    int sortTime;

    TopView topView;

    PtrFrameLayout refreshLayout;

    private DropDownMenu dropDownMenu;

    private LoadListView couponList;

    private CouponAdapter couponAdapter;
    /**
     * The one list the adapter holds; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged shows the new data.
     */
    private List<CouponBean> coupons = new ArrayList<>();

    private View emptyView;

    private View errorView;

    private Preferences settings;


    private void initAdapter() {
        couponAdapter = new CouponAdapter(coupons, context);
        couponList.setAdapter(couponAdapter);
    }

    /**
     * Only the value for the menu that fired is compared, and a refresh runs only if it changed.
     * Example: with sortTime 0, picking position 1 in menu 2 sets 1 and refreshes; picking it
     * again does nothing.
     */
    void updateFilter(int couponType, int couponStatus, int sortTime, int menuPosition) {
        if (menuPosition == 0 && this.couponType != couponType) {
            this.couponType = couponType;
            refresh();
        } else if (menuPosition == 1 && this.couponStatus != couponStatus) {
            this.couponStatus = couponStatus;
            refresh();
        } else if (menuPosition == 2 && this.sortTime != sortTime) {
            this.sortTime = sortTime;
            refresh();
        }
    }

    private void initViews(View view) {
        couponList = (LoadListView) view.findViewById(R.id.listview);

        emptyView = view.findViewById(R.id.empty_page);
        errorView = view.findViewById(R.id.error_view);

        view.findViewById(R.id.btn_left).setOnClickListener(this);
        emptyView.setOnClickListener(this);

        topView = (TopView) view.findViewById(R.id.topView);
        topView.setOnClickListener(this);
        couponList.setTopPositionListener(new TopViewToggleListener(this));

        couponList.setNoMoreHint("无更多优惠劵");
        // Paging stays off because loadCoupons asks for one page of up to 1000 coupons.
        couponList.setHasMore(false);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.refresh_layout);

        MaterialHeader header = new MaterialHeader(context);
        header.setPadding(0, 15, 0, 15);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new CouponRefreshHandler(this));
        refreshLayout.setKeepHeaderWhenRefresh(true);
        new Handler().postDelayed(new ResetRefreshTask(this), 500);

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
        dropDownMenu.setmMenuPressedTitleTextColor(getResources().getColor(R.color.colorPrimary));

        dropDownMenu.setmCheckIcon(R.drawable.ico_make);
        dropDownMenu.setmUpArrow(R.drawable.arrow_up);
        dropDownMenu.setmDownArrow(R.drawable.arrow_down);
        dropDownMenu.setDefaultMenuTitle(defaultTitles);
        dropDownMenu.setShowDivider(true);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.menu_divider));
        dropDownMenu.setmMenuListSelectorRes(R.color.menu_divider);

        dropDownMenu.setmArrowMarginTitle(20);
        dropDownMenu.setMenuSelectedListener(new FilterSelectedListener(this));

        // This order sets menuIndex: 0 is type, 1 is status and 2 is sort, as
        // FilterSelectedListener expects.
        filterItems = new ArrayList<>();
        filterItems.add(typeItems);
        filterItems.add(statusItems);
        filterItems.add(sortItems);
        dropDownMenu.setmMenuItems(filterItems);

    }

    /**
     * A null response clears the list, and a response equal element by element to the current list
     * skips the rebuild. Any other response replaces the contents. Every branch passes status 100,
     * so an empty result while online shows the empty view.
     */
    private void onCouponsLoaded(ArrayList<CouponBean> response) {
        if (response == null) {
            coupons.clear();
            couponAdapter.notifyDataSetChanged();
            updateEmptyState(100);
        } else {
            if (response.equals(coupons)) {
                updateEmptyState(100);
            } else {
                coupons.clear();
                coupons.addAll(response);
                couponAdapter.notifyDataSetChanged();
                updateEmptyState(100);
            }
        }
    }

    /**
     * Only id 107 is handled: the header stops, a toast appears and status 101 shows the error
     * view if the list is empty. Coupons already shown stay. Other ids are ignored.
     */
    private void handleFailure(int messageId) {
        switch (messageId) {
            case 107:
                refreshLayout.refreshComplete();
                ToastUtil.showToast(context, "连接服务器失败");
                updateEmptyState(101);
                break;
        }
    }

    /**
     * Shows the header and fires CouponRefreshHandler, which calls loadCoupons after 100 ms.
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * The footer and both overlay views are hidden first so old states don't show during the load.
     * When offline, the list is cleared, the error view shown and the header stopped, and no
     * request is sent.
     */
    public void loadCoupons() {
        couponList.hideNoMoreFooter();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (!NetworkUtil.getInstance().isConnected()) {
            coupons.clear();
            couponAdapter.notifyDataSetChanged();
            updateEmptyState(101);
            refreshLayout.refreshComplete();
        } else {
            // Common request fields plus the three filters. Page 1 with 1000 per page fetches the
            // list in one request, and id 107 routes the answer to onResponseData or
            // handleFailure.
            JSONObject object = new CommonParams(context).toJson();
            try {
                object.put("type", "0");
                object.put("couponType", String.valueOf(couponType));
                object.put("status", String.valueOf(couponStatus));
                object.put("sortTime", String.valueOf(sortTime));
                object.put("pageNum", "1");
                object.put("numPerPage", "1000");
                postJson(ApiUrls.COUPON_LIST, object, 107, new CouponListTypeToken(this));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.my_coupon, null);
        // The check keeps a recreated view from registering this fragment twice. Unregistering
        // waits for onDestroy, so events arrive for the fragment's whole life.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
        initAdapter();
        return view;
    }

    @Override
    public void onResponseData(int id, Object object) {
        switch (id) {
            case 107:
                ArrayList<CouponBean> list = (ArrayList<CouponBean>) object;
                onCouponsLoaded(list);
                refreshLayout.refreshComplete();
                break;
        }
    }

    @Override
    public void onRequestTimeout(int id) {
        handleFailure(id);
    }

    @Override
    public void onEmptyResult(int id) {
        handleFailure(id);
    }


    /**
     * Acts on the views only when the list is empty. Status 100 with a live connection shows the
     * empty view, and any other case, such as 101 or 100 while offline, shows the error view. A
     * non-empty list hides both.
     */
    public void updateEmptyState(int status) {
        if (coupons.size() == 0) {
            if (status == 100 && NetworkUtil.getInstance().isConnected()) {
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
        context = getContext();
        settings = Preferences.getInstance(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.empty_page:
                refreshLayout.autoRefresh();
                break;
            case R.id.topView:
                couponList.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for any posted object. Only refresh and
     * coupon-deleted events reload, calling loadCoupons directly without showing the header.
     */
    public void onEventMainThread(Object o) {
        if (o instanceof RefreshEvent || o instanceof CouponDeletedEvent) {
            loadCoupons();
        }
    }
}
