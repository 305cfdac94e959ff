/*
 * Shows a paged list fetched from ApiUrls.MONEY_SIR_URL, filtered by the breakEven argument, with
 * pull to refresh, load more and a per-city disk cache of the first page. loadPage sends request
 * code 201 for page 1 and 202 for later pages. onResponseData replaces the list for 201, appends
 * for 202, and for 1000 opens MoneyWebViewActivity with a tapped row's detail URLs. A Counter of 1
 * is posted on a row tap, and a Counter of 0 on the detail reply, every timeout and every empty
 * result. onCreate must run before onCreateView.
 */
package com.jalnevan.laborunion.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.MoneySirAdapter;
import com.jalnevan.laborunion.bean.MoneySirBean;
import com.jalnevan.laborunion.bean.MoneySirUrlBean;
import com.jalnevan.laborunion.event.Counter;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.server.MoneyWebViewActivity;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneySirFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Package-private so the listeners in this package can reach the list and close its loading
     * footer.
     */
    LoadListView listView;
    private MoneySirAdapter adapter;
    private String breakEvenType;
    /**
     * Set in onCreateView: MoneySirFragment_all for "0", MoneySirFragment_zero_risk for "1"; any
     * other value leaves it null, and Java string joining then makes the cache key start with
     * "null".
     */
    private String cacheKeyPrefix;
    Context context;
    private View emptyView;
    private View errorView;
    private Gson gson = new Gson();
    /**
     * Last page requested; load-more raises it before calling loadPage, and a timeout or empty
     * result on a 202 request lowers it again.
     */
    int pageNum;
    PtrFrameLayout refreshLayout;
    TopView topView;
    private Preferences userHelper;
    /**
     * Backing list handed once to the adapter; it is only cleared and refilled, never replaced, so
     * the adapter keeps showing the current contents.
     */
    private List<MoneySirBean.MoneySirItemBean> items;
    /**
     * Request code of the detail call; it must stay equal to the 1000 case in onResponseData.
     */
    private final int detailRequestCode;

    public MoneySirFragment() {
        this.pageNum = 1;
        this.detailRequestCode = 1000;
    }

    /**
     * The fragment must be created here: onCreate reads breakEven from the arguments and fails
     * with a NullPointerException if none were set.
     */
    public static MoneySirFragment newInstance(String breakEven) {
        MoneySirFragment fragment = new MoneySirFragment();
        Bundle args = new Bundle();
        args.putString("breakEven", breakEven);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View parentView) {
        this.refreshLayout = (PtrFrameLayout) parentView.findViewById(R.id.ptr_frame_layout);
        this.emptyView = parentView.findViewById(R.id.empty_view);
        this.errorView = parentView.findViewById(R.id.error_view);
        parentView.findViewById(R.id.btn_error_refresh).setOnClickListener(this);
        parentView.findViewById(R.id.btn_error_refresh2).setOnClickListener(this);
        this.listView = (LoadListView) parentView.findViewById(R.id.listView);
        this.topView = (TopView) parentView.findViewById(R.id.top_view);
        this.topView.setOnClickListener(this);
        this.items = new ArrayList();
        this.adapter = new MoneySirAdapter(this.context, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setLoadListener(new MoneySirLoadMoreListener(this));
        this.listView.setTrigger(4);
        this.listView.setTopPositionListener(new MoneySirLoadingListener(this));
        this.listView.setOnItemClickListener(this);
        this.listView.finishLoading();
        this.listView.setShouldOnlyAnimateNewItems(true);
        MaterialHeader header = new MaterialHeader(this.context);
        header.setPadding(0, 10, 0, 10);
        this.refreshLayout.setHeaderView(header);
        this.refreshLayout.addPtrUIHandler(header);
        this.refreshLayout.setPtrHandler(new MoneySirRefreshHandler(this));
        this.refreshLayout.setKeepHeaderWhenRefresh(true);
        new Handler().postDelayed(new MoneySirAutoRefreshTask(this), 500);
        this.listView.setHasMore(true);
    }

    /**
     * Replaces the whole list in place, then updates the empty and error views as a success (code
     * 100); null just empties the list. A non-empty result scrolls back to the top.
     */
    private void applyItems(ArrayList<MoneySirBean.MoneySirItemBean> datas) {
        if (datas == null) {
            this.items.clear();
            this.adapter.notifyDataSetChanged();
            updateEmptyState(100);
            return;
        }
        this.items.clear();
        this.items.addAll(datas);
        this.adapter.notifyDataSetChanged();
        updateEmptyState(100);
        if (datas.size() > 0) {
            this.listView.smoothScrollToPosition(0);
        }
    }

    void loadPage(int pageNum) {
        this.listView.setHasMore(true);
        this.pageNum = pageNum;
        this.emptyView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        // Example: page 1 sends 201, pages 2 and up send 202; 0 or below also count as a
        // first-page request, but only exactly 1 reads the cache.
        int requestCode = pageNum <= 1 ? 201 : 202;
        // The cache key is the prefix, "_" and the city id, e.g. MoneySirFragment_all_ followed by
        // the id.
        if (pageNum == 1) {
            if (!SerialCache.hasObject(this.context, this.cacheKeyPrefix + "_" + this.userHelper.getCityId())) {
                // No cache and no network: the emptied list makes updateEmptyState show the error
                // view, since 100 counts as success only while connected.
                if (!NetworkUtil.getInstance().isConnected()) {
                    applyItems(null);
                }
            } else {
                ArrayList<MoneySirBean.MoneySirItemBean> cachedItems = (ArrayList) SerialCache.getObject(this.context, this.cacheKeyPrefix + "_" + this.userHelper.getCityId());
                if (cachedItems != null) {
                    applyItems(cachedItems);
                    // A fresh cache is enough: the refresh ends and no request is sent. An expired
                    // one stays on screen while the request below fetches a new page.
                    if (!SerialCache.isExpired(this.context, this.cacheKeyPrefix + "_" + this.userHelper.getCityId())) {
                        this.refreshLayout.refreshComplete();
                        return;
                    }
                } else {
                    applyItems(null);
                }
            }
        }
        // Offline, only later pages get a toast; for page 1 the cache or the error view above
        // already covers it.
        if (!NetworkUtil.getInstance().isConnected()) {
            if (pageNum != 1) {
                ToastUtil.showToast(this.context, getResources().getString(R.string.network_unavailable));
            }
            this.refreshLayout.refreshComplete();
            return;
        }
        try {
            JSONObject json = new CommonParams(this.context).toJson();
            // Only "0" and "1" add a breakEven parameter; any other value sends none.
            if (this.breakEvenType.equalsIgnoreCase("0")) {
                json.put("breakEven", "0");
            } else if (this.breakEvenType.equalsIgnoreCase("1")) {
                json.put("breakEven", "1");
            }
            // Type 1 asks for a list page, and type 2 in onItemClick for one item's detail.
            // numPerPage 10 must match the 10 that onResponseData uses to decide hasMore.
            json.put("type", "1");
            json.put("pageNum", pageNum + "");
            json.put("numPerPage", "10");
            postJson(ApiUrls.MONEY_SIR_URL, json, requestCode, new MoneySirPageTypeToken(this));
        } catch (JSONException e) {
            DebugLog.logError(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_moneysir, parent, false);
        initViews(view);
        // Set after initViews. That order works because initViews schedules the first load 500 ms
        // later instead of running it at once.
        if (this.breakEvenType.equalsIgnoreCase("0")) {
            this.cacheKeyPrefix = "MoneySirFragment_all";
        } else if (this.breakEvenType.equalsIgnoreCase("1")) {
            this.cacheKeyPrefix = "MoneySirFragment_zero_risk";
        }
        return view;
    }

    @Override
    public void onResponseData(int requestCode, Object o) {
        // Every reply ends the refresh animation first, whatever the request code.
        this.refreshLayout.refreshComplete();
        switch (requestCode) {
            case 201:
                // Escaped quotes \" in the body become plain quotes before Gson parses it as a
                // MoneySirBean.
                String response = o.toString().replace("\\\"", "\"");
                this.gson = new Gson();
                ArrayList<MoneySirBean.MoneySirItemBean> data = (ArrayList) this.gson.fromJson(response, MoneySirBean.class).getDocs();
                applyItems(data);
                // A non-empty first page is cached for the current city; an empty one deletes the
                // cached copy so the old list is not shown on the next load.
                if (data.size() > 0) {
                    SerialCache.putObject(this.context, data, this.cacheKeyPrefix + "_" + this.userHelper.getCityId());
                } else {
                    SerialCache.removeObject(this.context, this.cacheKeyPrefix + "_" + this.userHelper.getCityId());
                }
                // Fewer than a full page of 10 marks the end: e.g. 7 items turn load-more off,
                // exactly 10 keep it on.
                if (data.size() < Integer.parseInt("10")) {
                    this.listView.setHasMore(false);
                    return;
                } else {
                    this.listView.setHasMore(true);
                    return;
                }
            case 202:
                String moreResponse = o.toString().replace("\\\"", "\"");
                ArrayList<MoneySirBean.MoneySirItemBean> moreItems = (ArrayList) this.gson.fromJson(moreResponse, MoneySirBean.class).getDocs();
                // Later pages are appended to the same list and the loading footer is closed, with
                // the same 10-item end rule below.
                this.items.addAll(moreItems);
                this.adapter.notifyDataSetChanged();
                this.listView.finishLoading();
                if (moreItems.size() < Integer.parseInt("10")) {
                    this.listView.setHasMore(false);
                    return;
                } else {
                    this.listView.setHasMore(true);
                    return;
                }
            // Detail reply: the product page and download URLs go to MoneyWebViewActivity as
            // extras, and a Counter of 0 is posted before it starts.
            case 1000:
                String detailResponse = o.toString().replace("\\\"", "\"");
                MoneySirUrlBean moneySirUrlBean = this.gson.fromJson(detailResponse, MoneySirUrlBean.class);
                Intent it = new Intent(this.context, MoneyWebViewActivity.class);
                it.putExtra("WEB_TITLE", "");
                it.putExtra("WEB_URL", moneySirUrlBean.getProduct_detail_url());
                it.putExtra("DOWN_URL", moneySirUrlBean.getApp_android_url());
                Counter counter = new Counter();
                counter.setCount(0);
                EventBus.getDefault().post(counter);
                startActivity(it);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestTimeout(int requestCode) {
        this.refreshLayout.refreshComplete();
        // A failed later page rolls pageNum back, e.g. from 3 to 2, so the next load-more asks for
        // page 3 again.
        if (requestCode == 202) {
            this.listView.finishLoading();
            this.pageNum--;
        }
        Counter counter = new Counter();
        counter.setCount(0);
        EventBus.getDefault().post(counter);
        if (requestCode == this.detailRequestCode) {
            ToastUtil.showToast(this.context, "");
        }
        // -1 is not the success code, so an empty list shows the error view rather than the empty
        // view.
        updateEmptyState(-1);
    }

    @Override
    public void onEmptyResult(int requestCode) {
        Counter counter = new Counter();
        counter.setCount(0);
        EventBus.getDefault().post(counter);
        this.refreshLayout.refreshComplete();
        if (requestCode == 202) {
            this.listView.finishLoading();
            this.pageNum--;
        }
        if (requestCode == this.detailRequestCode) {
            ToastUtil.showToast(getActivity(), "");
        }
        updateEmptyState(-1);
    }

    /**
     * With items on screen both overlays are hidden. With none, code 100 while connected shows the
     * empty view; any other code, or no connection, shows the error view.
     */
    public void updateEmptyState(int result) {
        if (this.items.size() == 0) {
            if (result == 100 && NetworkUtil.getInstance().isConnected()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.errorView.setVisibility(View.GONE);
                return;
            }
            this.errorView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the hosting activity, read here before onCreateView builds the adapter and
        // the cache keys.
        this.breakEvenType = getArguments().getString("breakEven");
        this.context = getActivity();
        this.userHelper = Preferences.getInstance(this.context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_error_refresh:
            case R.id.btn_error_refresh2:
                // Retry buttons go through autoRefresh, so the pull handler and
                // MoneySirDelayedRefresh load page 1 just as a manual pull would.
                this.refreshLayout.autoRefresh();
                return;
            case R.id.top_view:
                this.listView.smoothScrollToPosition(0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= this.items.size()) return; // footer rows
        // Count 1 is posted before the detail request; the reply, a timeout or an empty result
        // posts 0 again.
        Counter counter = new Counter();
        counter.setCount(1);
        EventBus.getDefault().post(counter);
        // The item is read through the list view's adapter at the tapped position, which the guard
        // above keeps inside items.
        MoneySirBean.MoneySirItemBean item = (MoneySirBean.MoneySirItemBean) this.listView.getAdapter().getItem(position);
        try {
            JSONObject json = new CommonParams(this.context).toJson();
            if (this.breakEvenType.equalsIgnoreCase("0")) {
                json.put("breakEven", "0");
            } else if (this.breakEvenType.equalsIgnoreCase("1")) {
                json.put("breakEven", "1");
            }
            json.put("type", "2");
            // Detail request: type 2 with the row's pid, answered under detailRequestCode.
            json.put("pid", item.getPid());
            postJson(ApiUrls.MONEY_SIR_URL, json, this.detailRequestCode, new MoneySirDetailTypeToken(this));
        } catch (JSONException e) {
        }
    }
}
