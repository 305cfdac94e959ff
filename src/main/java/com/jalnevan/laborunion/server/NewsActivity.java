/*
 * Shows a paged news list with pull-to-refresh, load-more paging, a back-to-top button and
 * separate empty and error views. onCreate builds one shared request JSONObject, and initViews
 * wires the listeners and posts a delayed auto refresh. loadPage is the single entry point for
 * both refresh (page 1) and load-more (page above 1). For page 1 it first shows a per-city cached
 * list and only hits the network when that cache is missing, unreadable or expired. onDataLoaded
 * either replaces the list and the cache (code 201) or appends a page (code 202), and decides from
 * the page size whether more pages remain.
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
import com.jalnevan.laborunion.adapter.NewsMultiTypeAdapter;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragmentActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import com.jalnevan.laborunion.view.img.ImagePagerActivity;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @notes 新闻更多activity
 */
public class NewsActivity extends BaseFragmentActivity implements OnClickListener, OnItemClickListener {

    /**
     * Package-private so helper listeners in this package can drive the list's loading and
     * has-more state.
     */
    LoadListView listView;
    /**
     * Package-private because NewsTopViewListener toggles its visibility as the list scrolls.
     */
    TopView topView;
    PtrFrameLayout refreshLayout;

    private View emptyView, errorView;
    private List<NewsAndActivityBean> newsList;
    private NewsMultiTypeAdapter adapter;
    Context context;
    /**
     * Built once in onCreate and reused by every request; loadPage overwrites only its pageNum
     * entry, so the infoType and page-size entries stay fixed.
     */
    private JSONObject params;// 加载数据所需要的参数
    /**
     * Page last requested by loadPage, starting at 1; helper listeners can read and advance it.
     */
    int pageNum = 1;

    private Preferences userManager;

    /**
     * @desc 加载数据
     */
    final void loadPage(final int pageNumber) {
        // Re-enables load-more before every request; onDataLoaded clears it again when a short
        // page comes back.
        listView.setHasMore(true);
        pageNum = pageNumber;
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // 201：刷新，202：加载更多
        int what = 0;
        // Picks the request code from the page number: 0 or 1 gives 201 (replace the list), while
        // 3 gives 202 (append to it).
        if ((pageNumber <= 1)) {
            what = 201;
        } else {
            what = 202;
        }

        // Only a refresh of page 1 consults the cache, keyed by the infoType prefix plus the
        // current city id, so each city keeps its own cached list.
        if (pageNumber == 1) {

            ArrayList<NewsAndActivityBean> cacheList = null;
            boolean flag = false;
            // flag means a network request is still needed. It stays false only when a cached list
            // was read and has not expired; expired, null or absent caches all set it.
            if (SerialCache.hasObject(context, "1.1_" + userManager.getCityId())) {
                cacheList = (ArrayList<NewsAndActivityBean>) SerialCache.getObject(context,
                        "1.1_" + userManager.getCityId());

                // 缓存存在
                if (cacheList != null) {
                    // The cached list is shown at once even when it is expired, so the user sees
                    // something while the fresh page loads.
                    showList(cacheList);
                    // 缓存过期，进行加载
                    if (SerialCache.isExpired(context, "1.1_" + userManager.getCityId()))
                        flag = true;
                } else {
                    flag = true;
                }
            } else {
                flag = true;
                // No cache and no network: showList(null) empties the list, and updateEmptyState
                // then shows the error view because the device is offline.
                if (!NetworkUtil.getInstance().isConnected()) {
                    showList(null);
                }
            }
            // A fresh cache is enough, so the refresh header is closed and no request is sent.
            if (!flag) {
                refreshLayout.refreshComplete();
                return;
            }
        }

        if (!NetworkUtil.getInstance().isConnected()) {
            // Only load-more gets the toast, because on page 1 the cache or the error view has
            // already told the user what happened.
            if (pageNumber != 1)
                ToastUtil.showToast(context, getResources().getString(R.string.err_no_network));
            refreshLayout.refreshComplete();
            return;
        }

        try {
            // The page number is sent as a string, e.g. page 2 becomes "2".
            params.put("pageNum", "" + (pageNumber));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The what code passed here is the value onDataLoaded switches on to choose between
        // replacing and appending.
        postJson(ApiUrls.INFO_LIST, params, what,//
                new NewsActivityTypeToken(this));
    }

    /**
     * Refills newsList in place rather than assigning a new list, then notifies the adapter. A
     * null argument just empties the list. In both cases updateEmptyState(100) picks the empty or
     * error view.
     */
    private void showList(ArrayList<NewsAndActivityBean> list) {

        if (list == null) {
            newsList.clear();
            adapter.notifyDataSetChanged();
            updateEmptyState(100);

            return;
        }

        newsList.clear();
        newsList.addAll(list);
        adapter.notifyDataSetChanged();
        updateEmptyState(100);

        if (list.size() > 0) {
            // Scrolls back to the top only when rows exist, so the first row of freshly replaced
            // content is visible.
            listView.smoothScrollToPosition(0);
        }

    }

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
        // The adapter is built over this list object, which showList and onDataLoaded mutate in
        // place.
        newsList = new ArrayList<NewsAndActivityBean>();
        adapter = new NewsMultiTypeAdapter(context, newsList);
        listView.setAdapter(adapter);
        // Load-more is delegated to LoadMoreHandler, which receives this activity.
        listView.setLoadListener(new LoadMoreHandler(this));
        // Scrolling near or away from the top hides or shows the back-to-top view through
        // NewsTopViewListener.
        listView.setTopPositionListener(new NewsTopViewListener(this));// 显示、隐藏返回顶部图标
        listView.setTrigger(4);
        listView.setOnItemClickListener(this);

        // 设置刷新样式
        final MaterialHeader header = new MaterialHeader(context);
        header.setPadding(0, 10, 0, 10);

        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // Pull-to-refresh is delegated to NewsActivityRefreshHandler, which receives this
        // activity.
        refreshLayout.setPtrHandler(new NewsActivityRefreshHandler(this));

        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The Handler is created on the UI thread during onCreate, so the auto-refresh task runs
        // on that thread 500 ms later, after the layout is in place.
        new Handler().postDelayed(new NewsActivityAutoRefreshTask(this), 500);

        listView.setHasMore(true);
    }

    /**
     * @desc 加载为空的页面和加载出错的页面都在这里实现
     */
    public void updateEmptyState(int what) {
        // With an empty list, code 100 while online shows the empty view; any other code, or code
        // 100 while offline, shows the error view. A non-empty list hides both, e.g. code 101 with
        // 3 rows shows neither.
        if (newsList.size() == 0) {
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

        // Closes the refresh header for every code, including load-more results.
        refreshLayout.refreshComplete();

        switch (what) {
            case 201:
                ArrayList<NewsAndActivityBean> list = (ArrayList<NewsAndActivityBean>) data;

                // A non-empty first page replaces both the display and the city's cache entry. An
                // empty one clears the display and deletes the entry, so a later refresh cannot
                // show stale cached rows.
                if (list.size() > 0) {
                    showList(list);
                    SerialCache.putObject(context, (ArrayList) data, "1.1_" + userManager.getCityId());
                } else {
                    showList(null);
                    SerialCache.removeObject(context, "1.1_" + userManager.getCityId());
                }

                // 6 matches numPerPage from onCreate: a short first page, e.g. 4 items, means
                // there is no next page, while exactly 6 leaves load-more on.
                if (list.size() < Integer.parseInt("6")) {
                    listView.setHasMore(false);
                } else {
                    listView.setHasMore(true);
                }

                break;
            case 202:
                ArrayList<NewsAndActivityBean> moreList = (ArrayList<NewsAndActivityBean>) data;
                // Appends the new page to the rows already shown; appended pages are never written
                // to the cache.
                newsList.addAll(moreList);
                adapter.notifyDataSetChanged();

                // Ends the load-more footer's busy state before the has-more flag is updated.
                listView.finishLoading();
                // Same page-size rule as a refresh: fewer than 6 new rows ends paging.
                if (moreList.size() < Integer.parseInt("6")) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The error view's retry button and the floating image share one action, a
            // programmatic pull-to-refresh.
            case R.id.error_refresh:
            case R.id.left_float_image:
                refreshLayout.autoRefresh();
                break;
            case R.id.top_view:
                // Tapping the back-to-top view scrolls the list to its first row.
                listView.smoothScrollToPosition(0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initViews, because the adapter and refresh header are built from this
        // context.
        context = this;
        userManager = Preferences.getInstance(context);

        setContentView(R.layout.activity_common_list_pulltorefresh);
        try {
            // The infoType entry selects the list kind and also prefixes the cache key; numPerPage
            // must stay in step with the 6 used in onDataLoaded.
            params = new CommonParams(context).toJson();
            params.put("infoType", "1.1");// 新闻请求infoType
            params.put("numPerPage", "6");// 列表每页显示的条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Views are looked up only after setContentView has inflated the layout, or findViewById
        // would return null.
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the data size, such as a footer row, are ignored.
        if (position < newsList.size()) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("WEB_TITLE", "");
            // An item with a style and more than one picture opens the image pager, using the
            // first two entries of getPicsArry as URLs and captions. Every other item opens the
            // web view with its URL, or with its inline content when the URL is empty.
            if (!TextUtils.isEmpty(newsList.get(position).getStyle())
                    && newsList.get(position).getPics() != null
                    && newsList.get(position).getPics().size() > 1) {
                // 图片轮播显示
                Intent imgsIntent = new Intent(context, ImagePagerActivity.class);
                imgsIntent.putExtra("image_urls", newsList.get(position).getPicsArry()[0]);
                imgsIntent.putExtra("image_info",
                        newsList.get(position).getPicsArry()[1]);
                context.startActivity(imgsIntent);
            } else {
                if (!TextUtils.isEmpty(newsList.get(position).getUrl())) {
                    intent.putExtra("WEB_URL", newsList.get(position).getUrl());
                } else {
                    intent.putExtra("WEB_CONTENT", newsList.get(position).getContent());
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onStart() {
        // Reassigns the context each time the activity starts, before the superclass runs its own
        // start logic.
        context = this;
        super.onStart();
    }

}
