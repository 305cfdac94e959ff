/*
 * Shows a paged notice list in the same way as the news list, with pull-to-refresh, load-more
 * paging, a per-city cache of page 1, and empty and error views. loadPage routes page 1 through
 * the cache check before any request, using 201 as the refresh code and 202 as the load-more code.
 * Replies come back through onDataLoaded; failures and empty replies both go to handleError. On
 * those paths handleError shows the error state for a refresh, or ends the footer and steps the
 * page counter back for load-more. A page holds 10 rows, and that size decides when paging stops.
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
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.NewsSimpleAdapter;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @notes 通知公告更多activity
 */
public class NotifyActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Package-private so the load-more and scroll listeners in this package can drive the list.
     */
    LoadListView listView;
    TopView topView;
    PtrFrameLayout refreshLayout;

    private View emptyView, errorView;
    private List<NewsAndActivityBean> notifyList;
    private NewsSimpleAdapter adapter;
    Context context;
    /**
     * Created once in onCreate; each call to loadPage rewrites only the pageNum entry.
     */
    private JSONObject params;// 加载数据所需要的参数
    /**
     * Last page requested. handleError decrements it when a load-more fails, so it keeps pointing
     * at the last page that actually loaded.
     */
    int pageNum = 1;

    private Preferences userManager;

    /**
     * @desc 获取控件
     */
    private void initViews() {
        // 隐藏标题
        TextView view = (TextView) findViewById(R.id.left_tv_title);
        view.setText("");

        refreshLayout = (PtrFrameLayout) findViewById(R.id.PtrListClassicFrameLayout);
        emptyView = findViewById(R.id.emptyView);// 为空时就设置这个view
        errorView = findViewById(R.id.error_layout);// 出错
        findViewById(R.id.left_float_image).setOnClickListener(this);
        findViewById(R.id.error_refresh).setOnClickListener(this);
        listView = (LoadListView) findViewById(R.id.lv_list_pulltorefresh);
        topView = (TopView) findViewById(R.id.top_view);
        topView.setOnClickListener(this);
        notifyList = new ArrayList<NewsAndActivityBean>();
        adapter = new NewsSimpleAdapter(context, notifyList);
        listView.setAdapter(adapter);
        // Paging is delegated to NotifyActivityLoadMoreListener, and back-to-top visibility to
        // NotifyActivityStatusListener.
        listView.setLoadListener(new NotifyActivityLoadMoreListener(this));
        listView.setTopPositionListener(new NotifyActivityStatusListener(this));// 显示、隐藏返回顶部图标
        listView.setOnItemClickListener(this);

        // 设置刷新样式
        final MaterialHeader header = new MaterialHeader(context);
        header.setPadding(0, 10, 0, 10);

        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new NotifyActivityRefreshHandler(this));

        refreshLayout.setKeepHeaderWhenRefresh(true);
        // Runs the auto-refresh task on the UI thread 500 ms after the views are wired.
        new Handler().postDelayed(new NotifyActivityAutoRefreshTask(this), 500);

        listView.setHasMore(true);
    }

    /**
     * Refills the shared list in place and notifies the adapter. A null argument just empties it,
     * and updateEmptyState(100) then chooses the empty or error view.
     */
    private void showList(ArrayList<NewsAndActivityBean> list) {

        if (list == null) {
            notifyList.clear();
            adapter.notifyDataSetChanged();
            updateEmptyState(100);

            return;
        }

        notifyList.clear();
        notifyList.addAll(list);
        adapter.notifyDataSetChanged();
        updateEmptyState(100);

        if (list.size() > 0) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * @desc 加载数据
     */
    void loadPage(final int pageNumber) {
        // Re-enables load-more before each request; onDataLoaded turns it off once a page comes
        // back short.
        listView.setHasMore(true);
        pageNum = pageNumber;
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // 201：刷新，202：加载更多
        int what = 0;
        // Page 1 or below maps to refresh code 201 and later pages map to 202, e.g. page 4 gives
        // 202.
        if ((pageNumber <= 1)) {
            what = 201;
        } else {
            what = 202;
        }

        if (pageNumber == 1) {
            boolean flag = false;
            // 刷新时，进行缓存判断，若缓存为空或已过期，则刷新，反之加载缓存。
            ArrayList<NewsAndActivityBean> cacheList = null;
            // The cache key is the infoType prefix plus the city id. A readable, unexpired entry
            // is shown and ends the refresh with no request; an expired entry is still shown but
            // is then reloaded.
            if (SerialCache.hasObject(context, "1.2_" + userManager.getCityId())) {
                cacheList = (ArrayList<NewsAndActivityBean>) SerialCache.getObject(context,
                        "1.2_" + userManager.getCityId());

                // 缓存存在
                if (cacheList != null) {
                    showList(cacheList);
                    // 缓存过期，进行加载
                    if (SerialCache.isExpired(context, "1.2_" + userManager.getCityId()))
                        flag = true;
                } else {
                    flag = true;
                }
            } else {
                flag = true;
                // No cache and offline: the list is emptied, and updateEmptyState shows the error
                // view because the network is down.
                if (!NetworkUtil.getInstance().isConnected()) {
                    showList(null);
                }
            }
            if (!flag) {
                refreshLayout.refreshComplete();
                return;
            }
        }

        // Offline when loading: only a load-more shows the toast, and the refresh header is always
        // closed.
        if (!NetworkUtil.getInstance().isConnected()) {
            if (pageNumber != 1)
                ToastUtil.showToast(context, getResources().getString(R.string.err_no_network));
            refreshLayout.refreshComplete();
            return;
        }
        try {
            params.put("pageNum", "" + (pageNumber));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The what code goes out with the request, and onDataLoaded and handleError branch on the
        // same value.
        postJson(ApiUrls.INFO_LIST, params, what,//
                new NotifyActivityTypeToken(this));
    }

    /**
     * @desc 请求不成功的时候，进行一些有的没的操作
     */
    private void handleError(int what) {
        // Closes the refresh header first, whichever request failed.
        refreshLayout.refreshComplete();
        switch (what) {
            case 201:
                ToastUtil.showToast(getBaseContext(), "");
                // Any code other than 100 shows the error view when the list is empty, so a failed
                // refresh with no rows shows the retry layout.
                updateEmptyState(101);
                break;
            case 202:
                ToastUtil.showToast(getBaseContext(), "");
                listView.finishLoading();
                // 页码回退
                --this.pageNum;
                break;
        }
    }

    /**
     * @desc 加载为空的页面和加载出错的页面都在这里实现
     */
    public void updateEmptyState(int what) {
        // Empty list: code 100 while online shows the empty view, and anything else shows the
        // error view. A non-empty list hides both views.
        if (notifyList.size() == 0) {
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

        switch (what) {
            case 201:
                ArrayList<NewsAndActivityBean> list = (ArrayList<NewsAndActivityBean>) data;

                showList(list);

                // A non-empty first page is stored under the city's key; an empty one clears the
                // display and deletes the entry.
                if (list.size() > 0) {
                    showList(list);
                    SerialCache.putObject(context, (ArrayList) data, "1.2_" + userManager.getCityId());
                } else {
                    showList(null);
                    SerialCache.removeObject(context, "1.2_" + userManager.getCityId());
                }

                // 10 is the numPerPage sent in onCreate: 7 rows means this was the last page,
                // while exactly 10 keeps load-more enabled.
                if (list.size() < Integer.parseInt("10")) {
                    listView.setHasMore(false);
                } else {
                    listView.setHasMore(true);
                }
                break;
            case 202:
                ArrayList<NewsAndActivityBean> moreList = (ArrayList<NewsAndActivityBean>) data;
                // Appends the new page to the rows already shown; appended pages are not cached.
                notifyList.addAll(moreList);
                adapter.notifyDataSetChanged();
                listView.finishLoading();
                if (moreList.size() < Integer.parseInt("10")) {
                    listView.setHasMore(false);
                } else {
                    listView.setHasMore(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(int what) {
        // Request failures and empty replies are both passed to handleError with their original
        // code.
        handleError(what);
    }

    @Override
    public void onEmptyData(int what) {
        handleError(what);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_refresh:
            case R.id.left_float_image:
                // The retry button and the floating image both start a programmatic
                // pull-to-refresh.
                refreshLayout.autoRefresh();
                break;
            case R.id.top_view:
                listView.smoothScrollToPosition(0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initViews, since the adapter and refresh header are created from it.
        context = this;
        userManager = Preferences.getInstance(context);

        setContentView(R.layout.activity_common_list_pulltorefresh);
        try {
            params = new CommonParams(context).toJson();
            // The infoType entry selects notices and also prefixes the cache key; the numPerPage
            // entry must match the 10 checked in onDataLoaded.
            params.put("infoType", "1.2");// 通知公告请求infoType
            params.put("numPerPage", "10");// 列表每页显示的条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the data, such as a footer row, are ignored.
        if (position < notifyList.size()) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("WEB_TITLE", "");
            // Opens the web view with the item's URL, or with its inline content when the URL is
            // empty.
            if (!TextUtils.isEmpty(notifyList.get(position).getUrl())) {
                intent.putExtra("WEB_URL", notifyList.get(position).getUrl());
            } else {
                intent.putExtra("WEB_CONTENT", notifyList.get(position).getContent());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        // Refreshes the context reference on every start, before the superclass runs its own start
        // logic.
        context = this;
        super.onStart();
    }

}
