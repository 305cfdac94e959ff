/*
 * Service guide list screen. onCreate builds the shared request parameters, and initViews wires
 * the list, header and refresh handler, then posts an automatic refresh after 500 ms. loadPage
 * sends INFO_LIST with a page number, and the outcome comes back through the base activity's
 * callbacks. onDataLoaded and onEmptyData replace the whole list, while onRequestError keeps the
 * old items. All three stop the refresh animation and then choose the empty view, the error view
 * or neither.
 */
package com.jalnevan.laborunion.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.NewsSimpleAdapter;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.util.NetworkUtil;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @notes 服务指引：INFO_LIST（infoType 1.3）的列表，下拉刷新，空页面和出错页面
 */
public class GuideActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Package-visible so GuideAutoRefreshTask can call autoRefresh on it.
     */
    PtrFrameLayout refreshLayout;
    Context context;

    private ListView listView;
    private View emptyView, errorView;
    private List<NewsAndActivityBean> items;
    private NewsSimpleAdapter adapter;
    /**
     * Built once in onCreate and reused for every request; loadPage only overwrites pageNum.
     */
    private JSONObject params;

    private void initViews() {
        refreshLayout = (PtrFrameLayout) findViewById(R.id.PtrListClassicFrameLayout);
        emptyView = findViewById(R.id.emptyView);
        errorView = findViewById(R.id.error_layout);
        findViewById(R.id.error_refresh).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_list_pulltorefresh);
        // items is changed in place and never reassigned, and each change is followed by
        // notifyDataSetChanged.
        items = new ArrayList<NewsAndActivityBean>();
        adapter = new NewsSimpleAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        final MaterialHeader header = new MaterialHeader(context);
        header.setPadding(0, 10, 0, 10);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new GuideRefreshHandler(this));
        // The header stays shown during a load until one of the callbacks calls refreshComplete.
        refreshLayout.setKeepHeaderWhenRefresh(true);
        new Handler().postDelayed(new GuideAutoRefreshTask(this), 500);
    }

    /**
     * @desc 加载数据（GuideRefreshTask 在无网络时自己显示出错页面）
     */
    void loadPage(int pageNumber) {
        // Both overlays are hidden before each attempt, and updateEmptyState brings one back when
        // a callback arrives.
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // When offline, no request is sent and no callback will follow, so this method only stops
        // the animation.
        if (!NetworkUtil.getInstance().isConnected()) {
            refreshLayout.refreshComplete();
            return;
        }
        try {
            // pageNum is sent as a string, like the other parameters.
            params.put("pageNum", "" + pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.INFO_LIST, params, 201, new GuideTypeToken(this));
    }

    /**
     * @desc 100：数据已到（列表为空时显示空页面），其他：出错（列表为空时显示出错页面）
     */
    public void updateEmptyState(int what) {
        // Overlays appear only when there is nothing to show; with items present both stay hidden,
        // even after an error.
        if (items.size() == 0) {
            // Example: an empty list with 100 while online shows the empty view, and the same list
            // with 100 while offline, or with 101, shows the error view.
            if (what == 100 && NetworkUtil.getInstance().isConnected()) {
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
    @SuppressWarnings("unchecked")
    public void onDataLoaded(int what, Object data) {
        refreshLayout.refreshComplete();
        // Replaces the list rather than appending to it.
        items.clear();
        // Null data leaves the list empty, which updateEmptyState(100) shows as the empty view
        // when online.
        if (data != null) {
            // Unchecked cast: data must be a List of NewsAndActivityBean, or a ClassCastException
            // is thrown.
            items.addAll((List<NewsAndActivityBean>) data);
        }
        adapter.notifyDataSetChanged();
        updateEmptyState(100);
    }

    @Override
    public void onEmptyData(int what) {
        refreshLayout.refreshComplete();
        items.clear();
        adapter.notifyDataSetChanged();
        updateEmptyState(100);
    }

    @Override
    public void onRequestError(int what) {
        refreshLayout.refreshComplete();
        // Items from the last success are kept, so the error view appears only if the list is
        // already empty.
        updateEmptyState(101);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_refresh) {
            // Retry goes through autoRefresh, so the header animation and refresh handler run just
            // as they do for a pull.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_common_list);
        try {
            params = new CommonParams(context).toJson();
            params.put("infoType", "1.3");// 服务指引请求infoType
            params.put("numPerPage", "100");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after context and params are set, because initViews builds views with context and
        // its delayed refresh leads to requests that use params.
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions that have no matching item.
        if (position < items.size()) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("WEB_TITLE", "");
            // A URL takes priority; only entries without one open their inline content.
            if (!TextUtils.isEmpty(items.get(position).getUrl())) {
                intent.putExtra("WEB_URL", items.get(position).getUrl());
            } else {
                intent.putExtra("WEB_CONTENT", items.get(position).getContent());
            }
            startActivity(intent);
        }
    }
}
