/*
 * Shows flash-sale time slots as tabs over a ViewPager, one page per product group, and keeps
 * their status labels current against server time. onCreate loads the list as request type 201
 * with a loading dialog. Each onStart refreshes it quietly as type 202 unless a load is already
 * running. applyData builds the tabs from the first non-empty result and afterwards only pushes
 * new data into the existing pages. The loading flag stops two list requests overlapping, and the
 * countdown timer runs only between onStart and onStop once data exists.
 */
package com.jalnevan.laborunion.mall;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.seck_kill.SeckKillBean;
import com.jalnevan.laborunion.bean.seck_kill.SeckKillListBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragmentActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.ServerClock;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DialogUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.PagerSlidingTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings({"deprecation", "UnusedDeclaration"})
public class SecKillProductActivity extends BaseFragmentActivity implements View.OnClickListener {
    private PagerSlidingTab tabs;
    private ViewPager viewPager;
    private View emptyView, errorView;
    private TextView titleText;
    private SecKillPagerAdapter pagerAdapter;

    // Shared clock set from the response's currentTime, so slot status follows server time rather
    // than device time.
    ServerClock serverClock;
    int defaultDuration = 60;
    private Dialog loadingDialog;
    // Parallel to pageFragments and to the response's product groups by index; refreshStatusLabels
    // depends on this alignment.
    private List<SecKillViewHolder> tabItems = new ArrayList<>();
    List<SecKillTimeListener> pageFragments = new ArrayList<>();
    JSONObject requestParams;
    CountDownTimer refreshTimer;
    private SeckKillBean seckKill;

    // Set while a list request is in flight, so onStart skips its refresh.
    boolean loading = false;
    int tickCount = 1;

    public SecKillProductActivity() {

        // Runs for 12*30*24*60*60*1000 = 31,104,000,000 ms (360 days) and ticks every 1000 ms.
        // applyData, onStart and onStop cancel and restart it.
        refreshTimer = new SecKillCountdownTimer(this, 12 * 30 * 24 * 60 * 60 * 1000L, 1000);
    }

    // A slot is live from its start until start plus duration minutes. Start 1,000,000 ms with a
    // 30-minute duration gives an end of 2,800,000 ms; times after the end read ended, and times
    // before the start read upcoming.
    private String describeStatus(SeckKillListBean skl) {
        long endTime = skl.getStarTime() + skl.getDuration() * 60 * 1000;
        long currentTime = serverClock.currentTime();
        String message = "已结束";

        if (currentTime > endTime) {//已经停止了
            message = "已结束";
        } else if (currentTime >= skl.getStarTime() && currentTime < endTime) {//正在秒杀
            message = "正在秒杀";
        } else {
            message = "即将开始";
        }

        return message;
    }

    // A failed first load (201) shows the error state. A failed background refresh (202) only
    // clears the loading flag and keeps the current tabs.
    private void handleError(int type) {
        switch (type) {
            case 201:
                ToastUtil.showToast(this.getBaseContext(), "连接服务器失败");
                this.updateEmptyState(101);
                this.loading = false;
                break;
            case 202:
                this.loading = false;
                break;
        }
    }

    private void initViews() {
        this.emptyView = this.findViewById(R.id.emptyView);
        this.errorView = this.findViewById(R.id.errorView);
        this.findViewById(R.id.goBack).setOnClickListener(this);
        this.findViewById(R.id.refresh).setOnClickListener(this);
        ((TextView) emptyView.findViewById(R.id.emptyHint)).setText("暂无秒杀商品\n更多精彩敬请期待");
        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        this.tabs = (PagerSlidingTab) this.findViewById(R.id.tabs);
        this.styleTabs();
    }

    // When offline, no request is made and updateEmptyState(101) shows the error view if no tabs
    // exist yet.
    private void loadData() {
        if (!NetworkUtil.getInstance().isConnected()) {
            this.updateEmptyState(101);
        } else {
            loading = true;
            this.showLoading("正在加载数据！");
            this.postJson(ApiUrls.SEC_KILL_LIST, requestParams, 201, new SecKillBeanToken(this));
        }
    }

    // Creates one tab view and one page per product group at the same index. It then opens the
    // live slot, or the first upcoming slot if none is live, or else the first slot.
    private void buildTabs() {
        tabItems.clear();
        pageFragments.clear();
        int currentTabIdx = -1;
        int nextIdx = -1;

        for (int i = 0; i < seckKill.getProductGroup().size(); i++) {

            SeckKillListBean skl = seckKill.getProductGroup().get(i);
            String tabTime = CommonUtils.formatTimestamp(skl.getStarTime(), 2);

            long currentTime = serverClock.currentTime();
            // If more than one slot is live, the later one wins because the index is overwritten.
            if (currentTime >= skl.getStarTime() && currentTime < skl.getStarTime() + skl.getDuration() * 60 * 1000) {
                currentTabIdx = i;
            } else if (nextIdx == -1 && currentTime < skl.getStarTime()) {
                nextIdx = i;
            }

            View itemView = View.inflate(this, R.layout.item_mall_sec_kill_product, null);
            TextView tabText = (TextView) itemView.findViewById(R.id.timeText);
            tabText.setText(tabTime);
            SecKillViewHolder holder = new SecKillViewHolder(this);
            holder.itemView = itemView;
            holder.statusView = (TextView) itemView.findViewById(R.id.priceText);
            holder.timeView = tabText;
            tabItems.add(holder);
            pageFragments.add(SecKillListFragment.newInstance(currentTime, skl, i));
        }

        pagerAdapter = new SecKillPagerAdapter(this, this.getSupportFragmentManager(), seckKill);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side alive, so refreshPages can reach more of them.
        viewPager.setOffscreenPageLimit(3);
        tabs.setViewPager(viewPager);

        List<View> optionsViews = new ArrayList<>();
        for (SecKillViewHolder holder : tabItems) {
            optionsViews.add(holder.itemView);
        }
        // Custom tab views are set after setViewPager, one per page, in the same order.
        this.tabs.setViews(optionsViews);
        //切换tab
        if (currentTabIdx != -1) { //默认展示正在秒杀
            viewPager.setCurrentItem(currentTabIdx);
        } else if (nextIdx != -1) { //没有秒杀的，转即将秒杀
            viewPager.setCurrentItem(nextIdx);
        } else {//最后显示第一个
            viewPager.setCurrentItem(0);
        }
    }

    // Updates labels, then gives each page its group by the page's own position. The bounds check
    // skips pages whose index is past the end of a refreshed group list.
    private void refreshPages() {
        refreshStatusLabels();
        long nowTime = serverClock.currentTime();
        for (SecKillTimeListener page : pageFragments) {
            int idx = page.getPosition();
            if (idx >= 0 && idx < seckKill.getProductGroup().size()) {
                page.onDataUpdated(this.seckKill.getProductGroup().get(idx), nowTime);
            }
        }
    }

    final void refreshStatusLabels() {
        if (!tabItems.isEmpty() && null != seckKill) {
            // Labels are touched only when the group count still matches the tab count; otherwise
            // they stay stale.
            if (seckKill.getProductGroup().size() == this.tabItems.size()) {
                int i;
                for (i = 0; i < this.tabItems.size(); i++) {
                    SecKillViewHolder holder = this.tabItems.get(i);
                    String status = this.describeStatus(seckKill.getProductGroup().get(i));
                    // Writes only when the text differs, since this runs on every refresh.
                    if (!holder.statusView.getText().toString().equals(status)) {
                        holder.statusView.setText(status);
                    }
                }
            }
        }
    }

    private void styleTabs() {
        this.tabs.setDividerColor(0x09000000);
        // A 1dp underline and a 142dp indicator.
        this.tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics()));
        this.tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 142, this.getResources().getDisplayMetrics()));
        this.tabs.setIndicatorColor(this.getResources().getColor(R.color.label_active_color));
    }

    // 100 means a result arrived and 101 means offline or a failure. With no tabs, only a 100
    // while connected shows the empty view; anything else shows the error view. Both stay hidden
    // once tabs exist, and the loading dialog is always dismissed.
    public void updateEmptyState(int type) {
        if (this.tabItems.size() <= 0) {
            if (type == 100 && NetworkUtil.getInstance().isConnected()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.errorView.setVisibility(View.GONE);
            } else {
                this.errorView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
            }
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
        }

        this.hideLoading();
    }

    @Override
    public void onDataLoaded(int type, Object result) {
        switch (type) {
            case 201:
                this.applyData((SeckKillBean) result);
                loading = false;
                break;
            case 202:
                this.applyData((SeckKillBean) result);
                loading = false;
                break;
        }
    }

    public void applyData(SeckKillBean skBean) {
        // A null or empty group list leaves existing tabs and data as they were.
        if (skBean == null || skBean.getProductGroup() == null || skBean.getProductGroup().isEmpty()) {
            this.updateEmptyState(100);
        } else {
            this.seckKill = skBean;
            // The clock must be synced before buildTabs or refreshPages, because both read
            // serverClock.currentTime.
            this.serverClock.setServerTime(this.seckKill.getCurrentTime());
            refreshTimer.cancel();
            refreshTimer.start();
            // Tabs are built once; later results with a different group count are not rebuilt
            // here.
            if (this.tabItems.isEmpty() || this.pageFragments.isEmpty()) {
                buildTabs();
            } else{
                refreshPages();
            }
            this.updateEmptyState(100);
        }
    }

    public void showLoading(String message) {

        // Reuses one dialog, dismissing it first if shown so the new message appears on a fresh
        // show.
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogUtils.createLoadingDialog(this,
                    message == null ? "请稍等..." : message);
        } else {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            TextView loadingText = (TextView) this.loadingDialog.findViewById(R.id.msgText);
            loadingText.setText(message);
        }
        this.loadingDialog.show();
    }

    @Override
    public void onRequestFailed(int type) {
        this.handleError(type);
    }

    @Override
    public void onRequestEmpty(int type) {
        this.handleError(type);
    }

    public void hideLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.goBack:
                finish();
                break;
            case R.id.refresh:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestParams = new CommonParams(this).toJson();
        this.setContentView(R.layout.activity_mall_sec_kill_product);

        titleText = (TextView) this.findViewById(R.id.title_text);

        this.serverClock = ServerClock.getInstance();
        this.initViews();
        this.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonUtils.applyStatusBarColor(SecKillProductActivity.this, R.color.def_color_huise);
        //先判断当前非正在加载状态
        if (NetworkUtil.getInstance().isConnected() && !loading) {
            // After onCreate's loadData has set loading, the first onStart skips this and avoids a
            // duplicate request.
            loading = true;
            this.postJson(ApiUrls.SEC_KILL_LIST, requestParams, 202, new SecKillBeanRetryToken(this));
        }

        // Refreshes labels at once after returning, since the timer was stopped in onStop.
        if (null != this.seckKill && this.tabItems.size() > 0) {
            refreshStatusLabels();
            refreshTimer.cancel();
            refreshTimer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: the timer is cancelled only when data exists.
        if (null != this.seckKill && this.tabItems.size() > 0) {
            refreshTimer.cancel();
        }
    }

}
