/*
 * Shows one of two paged news lists, chosen by the "type" argument. onCreate reads the type, and
 * onCreateView builds the views and the request parameters. loadPage sends page 1 with request
 * code 201, which replaces the list, and later pages with 202, which append. Replies come back
 * through onResponseData, while timeouts and empty results both go through onLoadFailed. A
 * non-empty first page is cached per infoType and city, and a fresh cache entry lets page 1 skip
 * the network.
 */
package com.jalnevan.laborunion.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.NewsAdapter;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TypedNewsFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    LoadListView listView;
    int pageNum = 1;
    PtrFrameLayout refreshLayout;
    TopView topView;
    private NewsAdapter adapter;
    private List<NewsAndActivityBean> items;
    private JSONObject params;
    private String infoType;
    private Preferences session;
    private View emptyView, errorView;
    private int type;
    Context context;

    private void initViews(final View view) {
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.refresh);
        emptyView = view.findViewById(R.id.empty_view);
        errorView = view.findViewById(R.id.error_view);
        view.findViewById(R.id.try_again).setOnClickListener(this);
        view.findViewById(R.id.try_again_text).setOnClickListener(this);
        listView = (LoadListView) view.findViewById(R.id.list);
        topView = (TopView) view.findViewById(R.id.top_view);

        topView.setOnClickListener(this);
        // items is the one list the adapter holds, so later loads clear or add to it in place and
        // call notifyDataSetChanged.
        items = new ArrayList<>();
        adapter = new NewsAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setLoadListener(new TypedNewsLoadMoreListener(this));
        listView.setTrigger(4);
        listView.setTopPositionListener(new TypedNewsTopViewListener(this));
        listView.setOnItemClickListener(this);
        MaterialHeader header = new MaterialHeader(context);
        header.setPadding(0, 10, 0, 10);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // Posted 500 ms later on this thread's looper, so it runs after onCreateView has filled
        // params and infoType.
        new Handler().postDelayed(new ReloadTask(this), 500);
        listView.setHasMore(true);
    }

    /**
     * Replaces items with itemList, or empties them when itemList is null, then refreshes the
     * state views with code 100. It scrolls to the top only when at least one item arrived.
     */
    private void showNews(final ArrayList<NewsAndActivityBean> itemList) {
        if (itemList == null) {
            items.clear();
            adapter.notifyDataSetChanged();
            updateEmptyState(100);
        } else {
            items.clear();
            items.addAll(itemList);
            adapter.notifyDataSetChanged();
            updateEmptyState(100);
            if (itemList.size() > 0) {
                listView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * The stored type is read back in onCreate: 0 or 1 chooses the infoType, and a missing value
     * counts as 0.
     */
    public static TypedNewsFragment newInstance(int type) {
        TypedNewsFragment fragment = new TypedNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    void loadPage(int page) {
        listView.setHasMore(true);
        this.pageNum = page;
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // Page 1 or lower maps to 201; page 3 maps to 202.
        final int requestCode = page <= 1 ? 201 : 202;
        // First page: show cached items and skip the request while the cache is still fresh
        if (page == 1) {
            // Cache key is infoType + "_" + city id. A fresh entry is shown, ends the refresh and
            // returns without a request. An expired entry is shown and then requested again when
            // online. With no entry and no network, the list is cleared and the error view
            // appears.
            if (SerialCache.hasObject(context, infoType + "_" + session.getCityId())) {
                final Serializable serializable = SerialCache.getObject(context, infoType + "_" + session.getCityId());
                if (serializable != null) {
                    showNews((ArrayList) serializable);
                    if (!SerialCache.isExpired(context, infoType + "_" + session.getCityId())) {
                        refreshLayout.refreshComplete();
                        return;
                    }
                } else {
                    showNews(null);
                }
            } else if (!NetworkUtil.getInstance().isConnected()) {
                showNews(null);
            }
        }
        if (!NetworkUtil.getInstance().isConnected()) {
            // Only later pages toast offline; the pull indicator is ended either way.
            if (page != 1) {
                ToastUtil.showToast(context, getResources().getString(R.string.network_error));
            }
            refreshLayout.refreshComplete();
        } else {
            try {
                // Only pageNum changes in the shared params; a JSONException is printed and the
                // request still goes out.
                params.put("pageNum", "" + page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.postJson(ApiUrls.newsList, params, requestCode, new NewsListTypeToken(this));
        }
    }

    /**
     * For 201 with an empty list, code 101 always shows the error view. For 202 it stops the
     * footer and steps pageNum back, so 3 becomes 2 and the next load asks for 3 again. Other
     * codes only end the refresh.
     */
    private void onLoadFailed(int status) {
        refreshLayout.refreshComplete();
        switch (status) {
            case 201:
                updateEmptyState(101);
                break;
            case 202:
                listView.finishLoading();
                pageNum--;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.news, viewGroup, false);
        initViews(view);

        try {
            params = new CommonParams(context).toJson();
            // A type other than 0 or 1 leaves infoType null and sends no infoType, so the cache
            // key then starts with "null_".
            if (type == 0) {
                params.put("infoType", "4.1");
                infoType = "4.1";
            } else if (type == 1) {
                params.put("infoType", "4.2");
                infoType = "4.2";
            }
            params.put("pageNum", "1");
            // Matches the size check in onResponseData, where fewer than 6 rows means the last
            // page.
            params.put("numPerPage", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResponseData(int requestCode, Object response) {
        // For 201, a non-empty list is cached and an empty one removes the entry. For both codes,
        // 6 rows keep hasMore true and 4 set it false.
        refreshLayout.refreshComplete();
        switch (requestCode) {
            case 201:
                final ArrayList<NewsAndActivityBean> itemList = (ArrayList<NewsAndActivityBean>) response;
                showNews(itemList);
                if (itemList.size() > 0) {
                    SerialCache.putObject(context,(ArrayList<NewsAndActivityBean>) response, infoType + "_" + session.getCityId());
                } else {
                    SerialCache.removeObject(context, infoType + "_" + session.getCityId());
                }

                if (itemList.size() < Integer.parseInt("6")) {
                    listView.setHasMore(false);
                } else {
                    listView.setHasMore(true);
                }
                break;
            case 202:
                final ArrayList<NewsAndActivityBean> list = (ArrayList<NewsAndActivityBean>) response;
                items.addAll(list);
                adapter.notifyDataSetChanged();
                listView.finishLoading();
                if (list.size() < Integer.parseInt("6")) {
                    listView.setHasMore(false);
                } else {
                    listView.setHasMore(true);
                }
                break;
        }
    }

    @Override
    public void onRequestTimeout(int requestCode) {
        onLoadFailed(requestCode);
    }

    @Override
    public void onEmptyResult(int requestCode) {
        onLoadFailed(requestCode);
    }


    /**
     * Runs before onCreateView, so context and session are ready for initViews and the
     * CommonParams built there.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        type = getArguments().getInt("type", 0);
        context = getContext();
        session = Preferences.getInstance(context);
    }

    /**
     * A state view appears only when items is empty: code 100 with a network shows the empty view,
     * and anything else shows the error view.
     */
    public void updateEmptyState(int resultCode) {
        if (items.size() == 0) {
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

    /**
     * Retry starts autoRefresh, which goes through the PtrHandler set in initViews; the top view
     * scrolls to the first row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_again:
            case R.id.try_again_text:
                refreshLayout.autoRefresh();
                break;
            case R.id.top_view:
                listView.smoothScrollToPosition(0);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores positions at or past items.size(). Sends the item's URL when it is non-empty,
        // otherwise its content as WEB_CONTENT.
        if (position < items.size()) {
            final Intent intent = new Intent(context, WebViewActivity.class);
            if (type == 0) {
                intent.putExtra("WEB_TITLE", "");
            } else {
                intent.putExtra("WEB_TITLE", "");
            }
            if (!TextUtils.isEmpty(items.get(position).getUrl())) {
                intent.putExtra("WEB_URL", items.get(position).getUrl());
            } else {
                intent.putExtra("WEB_CONTENT", items.get(position).getContent());
            }
            startActivity(intent);
        }
    }
}
