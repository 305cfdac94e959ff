/*
 * Shows a single, non-paged card list loaded in one request of up to 100 rows, with
 * pull-to-refresh and empty and error views. loadData shows a per-city cached list and only
 * requests fresh data when that cache is missing, unreadable or expired. It sends only the 201
 * code, and onDataLoaded and handleError act on 201 alone. A successful reply replaces the rows
 * and the cache entry. Tapping a row toasts the adapter item's text.
 */
package com.jalnevan.laborunion.server;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.NewsCardAdapter;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCommonListActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    PtrFrameLayout refreshLayout;

    /**
     * A plain ListView, because this screen has no load-more or back-to-top behaviour.
     */
    private ListView listView;
    private View emptyView, errorView;
    private BaseAdapter adapter;
    private List<NewsAndActivityBean> items;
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
        listView = (ListView) findViewById(R.id.lv_list_pulltorefresh);
        items = new ArrayList<NewsAndActivityBean>();
        // The card adapter is built over items, which showList clears and refills in place.
        adapter = new NewsCardAdapter(getBaseContext(), items, R.layout.item_news_card);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // 设置刷新样式
        final MaterialHeader header = new MaterialHeader(getBaseContext());
        header.setPadding(0, 10, 0, 10);

        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // Pull-to-refresh is delegated to ServiceCommonListRefreshHandler.
        refreshLayout.setPtrHandler(new ServiceCommonListRefreshHandler(this));
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The auto-refresh task runs on the UI thread 500 ms after the views are set up.
        new Handler().postDelayed(new ServiceCommonListAutoRefreshTask(this), 500);
    }

    /**
     * Replaces the contents of items with the given list, or just empties it for null. It then
     * notifies the adapter and lets updateEmptyState pick the empty or error view.
     */
    private void showList(ArrayList<NewsAndActivityBean> list) {

        if (list == null) {
            items.clear();
            adapter.notifyDataSetChanged();
            updateEmptyState(100);

            return;
        }

        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        updateEmptyState(100);
        if (list.size() > 0) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * @desc 加载数据
     */
    final void loadData() {

        // Both state views are hidden first; later steps show one of them again only through
        // showList or handleError.
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        boolean flag = false;
        ArrayList<NewsAndActivityBean> cacheList = null;
        // Unlike the paged lists, the cache is checked on every load, under the infoType prefix
        // plus the city id. An unexpired, readable entry ends the refresh without a request.
        if (SerialCache.hasObject(getBaseContext(), "1.3_" + userManager.getCityId())) {
            cacheList = (ArrayList<NewsAndActivityBean>) SerialCache.getObject(getBaseContext(),
                    "1.3_" + userManager.getCityId());

            // 缓存存在
            if (cacheList != null) {
                showList(cacheList);
                // 缓存过期，进行加载
                if (SerialCache.isExpired(getBaseContext(), "1.3_" + userManager.getCityId()))
                    flag = true;
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        if (!flag) {
            refreshLayout.refreshComplete();
            return;
        }

        // Offline with a stale cache or no cache: the refresh header closes, and any rows already
        // shown stay on screen.
        if (!NetworkUtil.getInstance().isConnected()) {
            refreshLayout.refreshComplete();
            return;
        }

        JSONObject params;
        try {
            // Parameters are built fresh on each load: page 1 with up to 100 rows, so the whole
            // list arrives in one response.
            params = new CommonParams(getBaseContext()).toJson();
            params.put("infoType", "1.3");
            params.put("numPerPage", "100");
            params.put("pageNum", "1");
            // postJson sits inside the try, so a JSONException while building the parameters skips
            // the request entirely.
            postJson(ApiUrls.INFO_LIST, params, 201,
                    new ServiceCommonListTypeToken(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @desc 请求不成功的时候，进行一些有的没的操作
     */
    private void handleError(int what) {
        // Closes the refresh header for every failure code.
        refreshLayout.refreshComplete();
        switch (what) {
            case 201:
                ToastUtil.showToast(getBaseContext(), "");
                // Code 101 makes updateEmptyState show the error view whenever no rows are
                // displayed.
                updateEmptyState(101);
                break;

            default:
                break;
        }
    }

    /**
     * @desc 加载为空的页面和加载出错的页面都在这里实现
     */
    public void updateEmptyState(int what) {
        // Empty list: code 100 while online shows the empty view, and any other case shows the
        // error view. With rows present, both views are hidden.
        if (items.size() == 0) {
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

                // Non-empty results are stored under the city's key; an empty result clears the
                // rows and deletes the entry.
                if (list.size() > 0) {
                    showList(list);
                    SerialCache.putObject(getBaseContext(), (ArrayList) data,
                            "1.3_" + this.userManager.getCityId());
                } else {
                    showList(null);
                    SerialCache.removeObject(getBaseContext(), "1.3_" + this.userManager.getCityId());
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestError(int what) {
        // Request failures and empty replies are both handled by handleError with their code.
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
                // The retry button and the floating image both start a programmatic refresh.
                refreshLayout.autoRefresh();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // userManager must be set before initViews, because the delayed auto-refresh reads the
        // city id from it.
        userManager = Preferences.getInstance(getBaseContext());
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the string form of the adapter item at the tapped position.
        ToastUtil.showToast(getApplicationContext(), listView.getAdapter().getItem(position)
                .toString());
    }

}
