/*
 * Shows the user's shopping cart, reloads it from the server on every resume, and lets the user
 * select items and move on to order confirmation. loadShopCart posts the request under code 201.
 * onDataLoaded refills shopCarInfos, the list handed to the adapter, and then refreshTotals and
 * syncSelectAll recompute the sums, the checkout button and the select-all box. updateEmptyState
 * picks which of the content, empty and login views is visible. A FinishEvent posted on EventBus
 * closes the screen.
 */
package com.jalnevan.laborunion.mall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.ShopCarAdapter;
import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.FinishEvent;
import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ImageUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.loading.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 购物车页面
 */
public class ShoppingActivity extends BaseActivity implements View.OnClickListener {

    private View contentView;//内容视图
    private View emptyView;//空视图
    private View loginView;//登录视图
    private TextView checkoutButton;//结算按钮
    private LoadListView listView;//列表控件
    private CheckBox selectAllBox;//全选复选框
    private TextView selectedCountText;//选中的商品数量
    private TextView totalPriceText;//合计字段
    private LoadingView loadingView;//加载动画
    private ShopCarAdapter adapter;//适配器
    private ArrayList<ShopCarInfoBean> shopCarInfos;//购物车数据集合
    private Preferences userSession;

    /**
     * Sent as numPerPage together with pageNum 1, so the whole cart is fetched as one page of up
     * to 1000 entries.
     */
    private String pageSize = "1000";
    /**
     * loadShopCart returns early while fewer than 2000 ms have passed since this time.
     */
    long lastClickTime = 0;
    boolean loginOpened;//已自动打开过登录页
    Dialog loadingDialog;//加载对话框

    /**
     * Style 100 shows the empty view only when the list is empty and the network is connected. Any
     * other style, or no network, shows the login view for an empty list. A non-empty list always
     * shows the content view.
     */
    private void updateEmptyState(int style) {
        if (shopCarInfos.size() == 0) {
            if (style == 100 && NetworkUtil.getInstance().isConnected()) {
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                loginView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userSession = Preferences.getInstance(this);
        shopCarInfos = new ArrayList<>();
    }

    /**
     * 初始化视图
     */
    @SuppressLint("NewApi")
    private void initViews() {
        emptyView = findViewById(R.id.empty_layout);
        loginView = findViewById(R.id.login_layout);
        contentView = findViewById(R.id.main_content);
        loadingView = (LoadingView) findViewById(R.id.loading_paopao);
        loadingView.setMiniTime(0);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.go_home_button).setOnClickListener(this);
        findViewById(R.id.top_back_button).setOnClickListener(this);
        selectAllBox = (CheckBox) findViewById(R.id.shopcart_checkbox);
        selectAllBox.setChecked(true);
        selectAllBox.setOnClickListener(this);
        checkoutButton = (TextView) findViewById(R.id.shopcart_checkout_button);
        checkoutButton.setOnClickListener(this);
        selectedCountText = (TextView) findViewById(R.id.selected_commodity_count_view);
        selectedCountText.setText(userSession.getCommodityCount() + "");
        totalPriceText = (TextView) findViewById(R.id.selected_commodity_amount_view);
        listView = (LoadListView) findViewById(R.id.shopcart_listview);
        listView.setHasMore(false);
        listView.setShowNoMore(false);
        listView.setNoMoreHint("");
        adapter = new ShopCarAdapter(shopCarInfos, this);
        listView.setAdapter(adapter);
    }

    /**
     * 上报页面统计
     */
    private void reportPageView() {
        CommonUtils.reportStat(this, "3.2");
        refreshTotals(true);
    }

    /**
     * 加载页面数据
     */
    public void loadShopCart() {
        // Returns before any view changes, so the screen keeps its current state.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            return;
        }
        // Without a network the login view is shown, and no request is sent. refreshTotals ends
        // with updateEmptyState(100), but that keeps the login view because the network check
        // there also fails.
        if (!NetworkUtil.getInstance().isConnected()) {
            setLoadingVisible(View.GONE);
            updateEmptyState(101);
            refreshTotals(false);
            return;
        }
        setLoadingVisible(View.VISIBLE);
        String userId = userSession.getUid();
        // Without a user no request is sent and the login view shows. The login screen opens by
        // itself only once, so coming back from it without logging in does not reopen it; the
        // login button opens it again.
        if (TextUtils.isEmpty(userId)) {
            setLoadingVisible(View.GONE);
            updateEmptyState(101);
            if (!loginOpened) {
                loginOpened = true;
                startActivity(new Intent(this, LoginActivity.class));
            }
            return;
        }
        try {
            // Common request parameters come first, then the cart fields are added. Responses for
            // code 201 are handled in onDataLoaded, onRequestError and onEmptyData below.
            JSONObject data = new CommonParams(this).toJson();
            data.put("type", "0");
            data.put("pageNum", "1");
            data.put("numPerPage", pageSize);
            data.put("userId", userId);
            postJson(ApiUrls.SHOP_CAR_INFO_LIST, data, 201, new ShopCarInfoListToken(this));
        } catch (Exception e) {
        }
    }

    /**
     * 设置加载中View的可见性
     *
     * @param visibility
     */
    public void setLoadingVisible(int visibility) {
        // Showing the loader always disables checkout. Hiding it re-enables checkout only when the
        // list view has rows and never disables it, so refreshTotals has the last word on the
        // button.
        if (visibility == View.VISIBLE) {
            loadingView.setLoadingVisibility(View.VISIBLE);
            checkoutButton.setEnabled(false);
        } else {
            loadingView.setLoadingVisibility(View.GONE);
            if (listView.getCount() > 0) {
                checkoutButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onDataLoaded(int code, Object data) {
        switch (code) {
            case 201://购物车数据
                // The list is cleared and refilled in place, and then the adapter is notified.
                // Totals must be recomputed before syncSelectAll, which reads the same check
                // flags.
                shopCarInfos.clear();
                List<ShopCarInfoBean> shopCarList = (List<ShopCarInfoBean>) data;
                if (shopCarInfos != null) {
                    shopCarInfos.addAll(shopCarList);
                }
                adapter.notifyDataSetChanged();
                updateEmptyState(100);
                setLoadingVisible(View.GONE);
                refreshTotals(true);
                syncSelectAll();
                break;
        }
    }

    public void showLoading(String text) {
        if (loadingDialog == null) {
            // The dialog is built once, with a default text when text is null. Later calls reuse
            // it, dismiss it if it is showing, and set the new text as given, with no default.
            loadingDialog = ImageUtils.createLoadingDialog(this, text == null ? "请稍等..." : text);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The dialog's layout is expected to contain a TextView with id msgText.
            TextView tv = (TextView) loadingDialog.findViewById(R.id.msgText);
            tv.setText(text);
        }
        loadingDialog.show();
    }

    /**
     * 刷新汇总
     */
    public void refreshTotals(boolean formEvent) {
        if (shopCarInfos.size() == 0 && formEvent) {
            checkoutButton.setEnabled(false);
        }
        // For example, checked items with num 2 at salePrice 150 and num 1 at 300, plus an
        // unchecked item with num 4, give selectedCount 3, totalAmount 2*150+1*300=600, and
        // commodityCount 7.
        int selectedCount = 0;
        int commodityCount = 0;
        int totalAmount = 0;
        for (ShopCarInfoBean info : shopCarInfos) {
            if (info.isCheck()) {
                selectedCount += info.getNum();
                totalAmount += info.getSalePrice() * info.getNum();
            }
            commodityCount += info.getNum();
        }
        selectedCountText.setText(selectedCount + "");
        // totalAmount is passed to formatFenToYuan, and "元" is appended to the result.
        totalPriceText.setText(CommonUtils.formatFenToYuan(totalAmount) + "元");
        // The stored count covers every item, checked or not. initViews reads it back for the
        // count text before the first load.
        userSession.setCommodityCount(commodityCount);
        if (selectedCount > 0) {
            checkoutButton.setText(String.format("去结算(%d)", selectedCount));
            checkoutButton.setEnabled(true);
        } else {
            checkoutButton.setText("请选择要购买的商品");
            checkoutButton.setEnabled(false);
        }
        // This runs after every recompute, so it can replace a view chosen just before, for
        // example a login view with the empty view when connected and the list is empty.
        updateEmptyState(100);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 同步更新全选复选框的选中状态
     */
    public void syncSelectAll() {
        // A null or empty list leaves the box checked. One unchecked item clears it.
        boolean selectedAll = true;
        if (shopCarInfos != null) {
            for (ShopCarInfoBean shopCarInfo : shopCarInfos) {
                if (!shopCarInfo.isCheck()) {
                    selectedAll = false;
                    break;
                }
            }
            selectAllBox.setChecked(selectedAll);
        } else {
            selectAllBox.setChecked(true);
        }
    }


    @Override
    public void onRequestError(int code) {
        switch (code) {
            case 201:
                // The login view set here can be replaced by refreshTotals' own
                // updateEmptyState(100) call two lines down.
                updateEmptyState(101);
                break;
        }
        setLoadingVisible(View.GONE);
        refreshTotals(false);
    }

    @Override
    public void onEmptyData(int code) {
        switch (code) {
            case 201:
                updateEmptyState(101);
                break;
        }
        setLoadingVisible(View.GONE);
        refreshTotals(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_button://返回
                finish();
                break;
            case R.id.shopcart_checkbox://多选
                // The checkbox has already toggled when the click arrives, so its new state is
                // copied to every item.
                for (ShopCarInfoBean info : shopCarInfos) {
                    info.setCheck(selectAllBox.isChecked());
                }
                adapter.notifyDataSetChanged();
                refreshTotals(true);
                break;
            case R.id.shopcart_checkout_button://结算
                if (shopCarInfos.size() <= 0) {
                    ToastUtil.showToast(this, "当前没有商品");
                } else if (NetworkUtil.getInstance().isConnected()) {
                    // Only checked items are copied into a new list, and the cart list itself is
                    // not passed on.
                    ArrayList<ShopCarInfoBean> data = new ArrayList<>();
                    for (ShopCarInfoBean info : shopCarInfos) {
                        if (info.isCheck()) {
                            data.add(info);
                        }
                    }
                    if (data.size() > 0) {
                        Intent intent = new Intent(ShoppingActivity.this, SureOrderActivity.class);
                        // ArrayList goes into the Intent as a Serializable extra, so
                        // ShopCarInfoBean has to be serializable for this to work. TYPE_KEY 2 is
                        // read by SureOrderActivity.
                        intent.putExtra("LIST_KEY", data);
                        intent.putExtra("TYPE_KEY", 2);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(this, "请先选择商品");
                    }
                } else {
                    ToastUtil.showToast(this, "当前网络有问题");
                }
                break;
            case R.id.login_button://点击登录
                // Clearing the flag lets loadShopCart open the login screen again when there is
                // still no user id.
                loginOpened = false;
                loadShopCart();
                break;
            case R.id.go_home_button://去首页
                finish();
                break;
            case R.id.list_view_top_button://置顶
                listView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        // The check avoids registering twice, and onDestroy unregisters with the same guard.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // initData must run before initViews, because initViews reads userSession and hands
        // shopCarInfos to the adapter. reportPageView then calls refreshTotals on the still-empty
        // list. That sets the count text to 0, stores commodity count 0 and disables checkout
        // until data arrives.
        initData();
        initViews();
        reportPageView();
    }

    /**
     * EventBus calls this on the main thread for any posted object, but only a FinishEvent closes
     * the screen.
     */
    public void onEventMainThread(Object e){
        if(e instanceof FinishEvent){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart reloads on every return to the screen, for example after login or after order
        // confirmation.
        loadShopCart();
    }
}
